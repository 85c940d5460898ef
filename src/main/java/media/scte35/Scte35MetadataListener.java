/*
 * Watches player metadata for SCTE-35 binary entries that arrive inside XML and turns them into
 * ad-break state changes on the player. For each BinaryMetadata whose scheme URI names an
 * XML+binary SCTE-35 form, it parses the XML, and takes the text of the first Binary element in
 * the SCTE-35 namespace. It decodes that text with a reused SpliceInfoDecoder and calls player.z
 * with true or false according to the splice insert's out-of-network indicator. XML failures yield
 * null, and decode or player exceptions are logged, so bad messages never propagate to the
 * renderer.
 */
package media.scte35;

import emsg.BinaryMetadata;
import metadata.Metadata;
import player.MetadataRenderer;

import com.brentvatne.exoplayer.s_2;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Scte35MetadataListener implements MetadataRenderer.MetadataListener {
    private final SpliceInfoDecoder decoder;
    private s_2 player ; 
    public Scte35MetadataListener(s_2 player) {
        this.player = player ; 
        // A single decoder instance serves every message this listener handles.
        decoder = new SpliceInfoDecoder(false);
    }

   /**
    * Returns the text of the first Binary element in the 2016 SCTE-35 namespace, or null when
    * there is no such element or when parsing throws.
    */
   private String extractBinaryPayload(String xmlString) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Required for getElementsByTagNameNS to match by namespace URI; a parser that is not
            // namespace-aware leaves local names unset, so the lookup finds nothing.
            dbf.setNamespaceAware(true);
            // Keep entities from the stream from being resolved
            dbf.setExpandEntityReferences(false);
            try {
                // Rejects any DOCTYPE declaration. A parser without this feature still parses,
                // with only entity expansion turned off.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(new ByteArrayInputStream(xmlString.getBytes("UTF-8")));

            // Look for Binary with SCTE-35 namespace
            NodeList binaryNodes = doc.getElementsByTagNameNS(
                    "http://www.scte.org/schemas/35/2016",
                    "Binary"
            );

            if (binaryNodes.getLength() > 0) {
                // Only the first match is used; any later Binary elements are ignored.
                Node binaryNode = binaryNodes.item(0);
                return binaryNode.getTextContent();
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onMetadata(Metadata metadata) {
        // Runs the interface's default handling before the SCTE-35 scan.
        MetadataRenderer.MetadataListener.super.onMetadata(metadata);
        // Entries are handled in order, and each binary entry can flip the player state, so the
        // last decodable splice insert in one batch decides the final state.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.MetadataEntry entry = metadata.get(i);
            if (entry instanceof BinaryMetadata) {
                BinaryMetadata scte35Metadata = (BinaryMetadata) entry;
                handleSpliceInfo(scte35Metadata);
            }
        }
            

    }

      /**
       * Only scheme URIs containing the 2014 or 2013 xml+bin URNs are processed; any other scheme
       * is ignored. Because contains is used, URIs with extra text around the URN also match.
       */
      public void handleSpliceInfo(BinaryMetadata binaryMetadata) {
        // The bytes are turned into text with the platform default charset.
        String textContent = new String(binaryMetadata.data);

        // Handle XML-wrapped SCTE-35
        if (binaryMetadata.schemeIdUri.contains("urn:scte:scte35:2014:xml+bin")
                || binaryMetadata.schemeIdUri.contains("urn:scte:scte35:2013:xml+bin")) {

            try {
                // Extract the binary payload from XML
                String base64Data = extractBinaryPayload(textContent);

                // A null payload means either no Binary element or a parse failure, and the
                // message is skipped without touching the player.
                if (base64Data != null) {
                    SpliceInfoSection spliceInfo = decoder.decode(base64Data);
                    // A section with no splice insert leaves the player unchanged.
                    if (spliceInfo != null && spliceInfo.getSpliceInsert() != null) {
                        // Only an indicator of exactly 1 starts a break. Any other value,
                        // including the default 0, results in z(false).
                        if (spliceInfo.getSpliceInsert().getOutOfNetworkIndicator() == 1) {
                              this.player.z(true);
                        } else {
                            // Handle the end of the advertisement break
                            this.player.z(false);
                        }
                    }
                }
            } catch (Exception e) {
                // Covers exceptions from decoding and from the player call. They are logged under
                // the tag SCTE35 and are not rethrown.
                LogInstrumentation.e("SCTE35", "Failed to parse SCTE-35 message", e);
            }
        }

    }
}
