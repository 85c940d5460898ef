/*
 * Image list for an event that can be searched by format string. getImageWithFormat and hasImage
 * apply the same filter: an image matches when its format equals the requested one, and a null
 * request matches only images whose format is null. The first match in list order wins. The nested
 * SportImageFormat gathers the format strings as compile-time constants, which lets callers use
 * them as switch labels.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class SportsImages extends ArrayList<SportsImage> {

    public SportsImage getImageWithFormat(String format) {
        Optional<SportsImage> fooOptional = Stream.of(this)
                .filter(i -> (format != null && format.equals(i.getFormat()))
                        || (format == null && i.getFormat() == null))
                .findFirst();

        if (fooOptional.isPresent()) {
            return fooOptional.get();
        } else {
            return null;
        }
    }
    public boolean hasImage(String format) {
        Optional<SportsImage> fooOptional = Stream.of(this)
                .filter(i -> (format != null && format.equals(i.getFormat()))
                        || (format == null && i.getFormat() == null))
                .findFirst();

        if (fooOptional.isPresent()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * SOURCE retention drops the annotation from compiled classes; what callers use are its String
     * constants, for example as case labels in a switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SportImageFormat {

        String PHONE_LIST = "phone_list_256x144";

        String PHONE_DETAILS = "phone_atv_750x422";

        String TABLET_DETAILS = "tablet_details_1125x633";

        String TABLET_CELL_BIG = "tablet_cell_1118x684";

        String TABLET_CELL = "tablet_cell_702x396";

        String PHONE_CELL = "phone_cell_536x302";

        String PHONE_HIGHLIGHT = "phone_highlight_750x422";

        String TABLET_HIGHLIGHT = "tablet_highlight_2241x1260";

    }
}
