/*
 * Stores an XML element as a name, a copy of its attributes, text and child elements, built up
 * through addChild and setText. toString serialises the tree recursively, indenting children and
 * the closing tag with Dumper.
 */
package ads.session;

import util.Dumper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Class used to store xml element data
 */

@SuppressWarnings({"WeakerAccess", "unused"})
public final class XmlElement
{

    //----------------------- Private Members --------------------------------------------------------
    private final String name;

    private final HashMap<String, String> attributes;
    private String text = "";

    private final ArrayList<XmlElement> children = new ArrayList<>();

    //----------------------- Constructors -----------------------------------------------------------

    XmlElement(String name, Map<String, String> attributes)
    {
        this.name = name;
        // Attributes are copied, so later changes to the caller's map do not show; the map must
        // not be null.
        this.attributes = new HashMap<>(attributes);
    }

    private static String formatAttribute(String name, String value)
    {
        // Formats one attribute with a leading space, so name id and value 7 give id="7" preceded
        // by a space.
        return String.format(" %s=\"%s\"", name, value);
    }

    void addChild(XmlElement child)
    {
        this.children.add(child);
    }

    // Returns null when the attribute is absent.
    public String getAttribute(String name)
    {
        return attributes.get(name);
    }

    public List getChildren()
    {
        return Collections.unmodifiableList(this.children);
    }

    public String getName()
    {
        return name;
    }

    void setText(String text)
    {
        this.text = text;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(name);
        // Attribute order follows HashMap iteration, which is unspecified.
        for (Map.Entry<String, String> entry : attributes.entrySet())
        {
            sb.append(formatAttribute(entry.getKey(), entry.getValue()));
        }

        // No children and no text give a self-closing tag such as <Ext a="1"/>.
        if (children.isEmpty() && text.equals(""))
        {
            sb.append("/>");
        }
        else
        {
            sb.append(">");
            if (!text.equals(""))
            {
                sb.append(text);
            }
            for (XmlElement child : children)
            {
                sb.append(Dumper.indent("\n" + child));
            }
            // Only a text-only element closes on the same line, as in <Id>42</Id>; with children,
            // the closing tag goes on a new line after them.
            if (text.equals("") || !children.isEmpty())
            {
                String finalTag = "\n</" + name + ">";
                sb.append(Dumper.indentEnd(finalTag));
            }
            else
            {
                sb.append("</").append(name).append('>');
            }
        }
        return sb.toString();
    }
}
