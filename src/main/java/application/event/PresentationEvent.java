package application.event;

import application.workbooks.workbook.presentations.Presentation;
import application.workbooks.workbook.presentations.presentation.SlideRange;
import application.workbooks.workbook.presentations.presentation.show.SlideShow;

import java.util.EventObject;

/**
 * A change of a presentation: 105 the slide selection changed (with the selected slides),
 * 300 to 302 the slide show started, moved on or ended (with the show).
 */
public class PresentationEvent extends EventObject {

    private final int type;
    private final SlideRange slideRange;
    private final SlideShow slideShow;

    public PresentationEvent(Presentation presentation, SlideRange slideRange, int type) {
        super(presentation);
        this.slideRange = slideRange;
        this.slideShow = null;
        this.type = type;
    }

    public PresentationEvent(Presentation presentation, SlideShow slideShow, int type) {
        super(presentation);
        this.slideRange = null;
        this.slideShow = slideShow;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public SlideRange getSlideRange() {
        return slideRange;
    }

    public SlideShow getSlideShow() {
        return slideShow;
    }
}
