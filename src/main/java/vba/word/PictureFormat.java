/*
 * Exposes a picture's format data to macros and converts between macro-facing values and stored
 * ones. Brightness is a 0–1 fraction against a stored percent, color types 1–4 map to color modes
 * 0–3, and the transparent background is -1/0 against a boolean. The transparency color goes
 * through the shared color translation utilities, while crop and contrast values pass through
 * unchanged.
 */
package vba.word;

import core.doc.graphics.PictureFormatData;

import java.awt.Color;

import vba.office.OfficeBaseImpl;
import vba.office.Utilities;

public class PictureFormat extends OfficeBaseImpl {

  private PictureFormatData mPicFormat;

  private int colorType;

  public PictureFormat(Application application, Object parent,PictureFormatData mPicFormat) {
    super(application, parent);
    this.mPicFormat = mPicFormat;
  }

  /**
   * Divides the stored percent by 100, so 75 gives 0.75.
   */
  public float getBrightness() {
    return mPicFormat.getBrightnessPercent()/100.F;
  }

  /**
   * Clamps to 0..1 before scaling, so 1.4 stores 100, -0.2 stores 0 and 0.35 stores 35.
   */
  public void setBrightness(float brightness) {
    if(brightness<0)brightness =0;
    if(brightness>1)brightness =1;
    mPicFormat.setBrightnessPercent(brightness * 100);
  }

  /**
   * Maps color modes 0..3 to types 1..4; any other mode keeps the starting value 1.
   */
  public int getColorType() {
    int colorType = 1;
    switch (mPicFormat.getColorMode()) {
    case 0:
      colorType =1;
      break;
    case 1:
      colorType =2;
      break;
    case 2:
      colorType =3;
      break;
    case 3:
      colorType =4;
      break;
    };
    return colorType;
  }

  /**
   * Inverse of getColorType: types 1..4 store modes 0..3. Any other type stores 0, the same as
   * type 1.
   */
  public void setColorType(int colorType) {
    int code = 0;
    switch (colorType) {
    case 1:
      code =0;
      break;
    case 2:
      code =1;
      break;
    case 3:
      code =2;
      break;
    case 4:
      code =3;
      break;
    };
    mPicFormat.setColorMode(code);
  }

  public float getContrast() {
    return mPicFormat.getContrastValue();
  }

  public void setContrast(float contrast) {
    mPicFormat.setContrastValue(contrast);
  }

  public float getCropBottom() {
    return mPicFormat.getCropBottom();
  }

  public void setCropBottom(float cropBottom) {
    mPicFormat.setCropBottom(cropBottom);
  }

  public float getCropLeft() {
    return mPicFormat.getCropLeft();
  }

  public void setCropLeft(float cropLeft) {
    mPicFormat.setCropLeft(cropLeft);
  }

  public float getCropRight() {
    return mPicFormat.getCropRight();
  }

  public void setCropRight(float cropRight) {
    mPicFormat.setCropRight(cropRight);
  }

  public float getCropTop() {
    return mPicFormat.getCropTop();
  }

  public void setCropTop(float cropTop) {
    mPicFormat.setCropTop(cropTop);
  }

  /**
   * Translates the stored Java color's RGB value into a macro color value, so a stored color must
   * be present.
   */
  public int getTransparencyColor() {
    Color c = mPicFormat.getTransparentColor();
    return Utilities.translateToVBColor(c.getRGB());
  }

  public void setTransparencyColor(int transparencyColor) {
    mPicFormat.setTransparentColor(new Color(Utilities.translateToJavaColor(transparencyColor)));
  }

  /**
   * Reports true as -1 and false as 0.
   */
  public int getTransparentBackground() {
    return mPicFormat.isTransparentBackground()?-1:0;
  }

  /**
   * Only exactly -1 makes the background transparent; 1 or any other value clears it.
   */
  public void setTransparentBackground(int transparentBackground) {
      mPicFormat.setTransparentBackground(transparentBackground==-1);
  }

  public void incrementBrightness(float increment) {
    // Scales the fraction to a whole percent and truncates, so 0.257 becomes 25.
    mPicFormat.incrementBrightnessPercent((int) (increment * 100));
  }

  public void incrementContrast(float increment) {
    // The fraction is scaled to a percent and truncated, as for brightness: 0.1 becomes 10.
    mPicFormat.incrementContrastPercent((int) (increment * 100));
  }
}
