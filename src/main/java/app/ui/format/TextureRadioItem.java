/*
 * Texture picker item that keeps the index chosen in its selector, limits set values to 0 through
 * 7 or -1, and redraws its preview from that index.
 */
package app.ui.format;

import app.view.texture.TextureSelector;

import emo.dialog.texture.TextureImageMaker;
import emo.dialog.texture.TextureItem;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;

public class TextureRadioItem extends TextureItem
{
    private TextureSelector textureView;
    private int textureIndex;

    public TextureRadioItem()
    {
        super( TextureImages.getImages() );
        textureView = (TextureSelector)super.getSelector();
        // The index field still holds its default 0 here, so the selector starts on the first
        // texture.
        textureView.setSelectedIndex( textureIndex );
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // The index is copied before the preview is rebuilt, because createImage reads the field.
        textureIndex = textureView.getSelectedIndex();
        preview.setImage(createImage());

        notifyAction(e);
    }

    public int getTextureIndex()
    {
        return textureIndex;
    }

    public void setTextureIndex( int index )
    {
        // Values outside 0 to 7 become -1, and the selector is updated only when the index
        // actually changes.
        if( index < 0 || index > 7 )
            index = -1;

        if( textureIndex != index ) {
            textureIndex = index;
            textureView.setSelectedIndex( index );
        }
    }

    @Override
    protected Image createImage()
    {
        Image srcImage = null;
        // A selected preview paints the texture in white, an unselected one in black.
        if( preview.isSelected() )
            srcImage = TextureImageMaker.paintTexture(textureIndex, Color.white, false);
        else
            srcImage = TextureImageMaker.paintTexture(textureIndex, Color.black, false);

        return srcImage;
    }
}
