package emo.doors;

import core.model.storage.AttributeRecord;

/**
 * The plain attribute record as the type registry makes it from its stored type code (36865).
 */
public class t extends AttributeRecord {
}
