package com.synovex.grabjob.util.tags;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders the list tags that Html.fromHtml leaves to a tag handler: bullets for ul, numbers for ol.
 */
public class HtmlTagsUtility implements Html.TagHandler {
    private boolean ordered;
    private int index;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            // Opening ol starts the numbering. Opening ul, or closing either tag, switches back to
            // bullets at index 0.
            ordered = opening && tag.equalsIgnoreCase("ol");
            index = 0;
            if (!opening) {
                output.append("\n");
            }
        } else if (tag.equalsIgnoreCase("li") && opening) {
            // Each item starts on a new line. For example, the second ol item appends "\n2. ".
            output.append("\n").append(ordered ? ++index + ". " : "\u2022 ");
        }
    }
}
