package app.slide.gallery;

import app.slide.view.SlideEditor;

import emo.interfaces.graphics.ShapeModel;

/**
 * The shape model of a slide: the drawing objects on it, and the presentation view it is shown
 * in.
 */
public interface GalleryPopup extends ShapeModel {

    SlideEditor getSlideEditor();
}
