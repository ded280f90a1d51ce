package application.workbooks.workbook.documents.document;

import app.api.text.BulletLevelData;

/**
 * One level of a bulleted or numbered list: its bullet or number type.
 */
public class WordBulletLevel {

    private final BulletLevelData mlevel;

    public WordBulletLevel(BulletLevelData mlevel) {
        this.mlevel = mlevel;
    }

    public BulletLevelData getMWordBulletLevel() {
        return mlevel;
    }
}
