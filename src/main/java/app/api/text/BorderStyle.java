package app.api.text;

import core.text.attr.BorderData;

/**
 * A border applied to every paragraph of a range.
 */
public class BorderStyle extends BorderData {
}
