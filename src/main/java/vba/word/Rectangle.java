/*
 * Wraps an AWT rectangle and an associated object, reporting the rectangle's position and size as
 * rounded integers and exposing the object only when it is a Range.
 */
package vba.word;

import vba.office.OfficeBaseImpl;

public class Rectangle extends OfficeBaseImpl {

  private java.awt.Rectangle rect;
  private Object obj;

  public Rectangle(Application application, Object parent,java.awt.Rectangle rect,Object obj) {
    super(application, parent);
    this.rect = rect;
    this.obj = obj;
  }

  public int getHeight() {
    // Rounds the double value to the nearest integer, so 12.5 gives 13; the left, top and width
    // getters round the same way.
    return (int)Math.round(rect.getHeight());
  }

  public int getLeft() {
    return (int)Math.round(rect.getX());
  }

  public Lines getLines() {
    return null;
  }

  public Range getRange() {
    if(obj instanceof Range)return (Range)obj;
    return null;
  }

  public int getRectangleType() {
    return 0;
  }

  public int getTop() {
    return (int)Math.round(rect.getY());
  }

  public int getWidth() {
    return (int)Math.round(rect.getWidth());
  }

  @Override
  public String toString() {
    // Lists the values in top, left, width, height order, e.g. "[top:10 left:5 width:100
    // height:20]".
    return "[top:"+getTop()+" left:"+getLeft()+" width:"+getWidth() + " height:"+getHeight()+"]";
  }

}
