/*
 * Adapts engine presentation change events to one PresentationListener. Each event id becomes a
 * PresentationEvent that carries the presentation and, depending on the id, the current selected
 * slide range, a slide-show wrapper, or a null slide show. Presentation creates one bridge per
 * registered listener and registers it with the controller.
 */
package application.workbooks.workbook.presentations;

import application.event.PresentationEvent;
import application.event.PresentationListener;
import application.workbooks.workbook.presentations.presentation.SlideRange;
import application.workbooks.workbook.presentations.presentation.show.SlideShow;

import engine.app.presentation.event.PresentationChangeEvent;
import engine.app.presentation.event.PresentationChangeListener;
import engine.macro.presentation.PresentationController;
import engine.macro.presentation.SlideRangeModel;
import engine.macro.presentation.SlideShowModel;

final class PresentationEventBridge implements PresentationChangeListener {
    final Presentation presentation;
    private final PresentationListener listener;

    PresentationEventBridge
            (Presentation presentation, PresentationListener listener) {
        this.presentation=presentation;
        this.listener= listener;
    }

    @Override
    public void onPresentationEvent(PresentationChangeEvent event) {
        PresentationEvent presentationEvent;
        // Controller state is read when the event arrives, so the range or show reflects the
        // moment of delivery.
        PresentationController mpres = presentation.mpresentation.getController();
        int id = event.getType();
        // Ids not listed here are dropped without notifying the listener.
        switch(id){
            case 311:
            case 105:{//选中的切换，均以105通知
                SlideRangeModel mSlideRange = mpres.getSelectedRange();
                SlideRange slideRange = new SlideRange(presentation, mSlideRange);
                presentationEvent = new PresentationEvent(
                        presentation, slideRange, 105);
                listener.presentationChanged(presentationEvent);
                break;
            }
            // These ids carry a new SlideShow wrapper built from the controller's current slide
            // show, and they keep their own id.
            case 301:
            case 302:
            case 300:{
                SlideShow slideShow;
                SlideShowModel mSlideShow = mpres.getSlideShow();
                slideShow = new SlideShow(mSlideShow, presentation);
                presentationEvent = new PresentationEvent(
                        presentation, slideShow, id);
                listener.presentationChanged(presentationEvent);
                break;
            }
            case 306:
            case 305:
            case 304:
            case 310:
            case 309:{
                // The cast selects the SlideShow constructor overload for a null payload, and the
                // original id is kept.
                presentationEvent = new PresentationEvent
                        (presentation, (SlideShow) null, id);
                listener.presentationChanged(presentationEvent);
            }
        }
    }
}
