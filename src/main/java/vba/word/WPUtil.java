/*
 * Static helpers for the macro layer: a lazily created shared instance, a walk up an object's
 * parent chain to its Document, a protection check over a character range of that document's
 * model, half-up decimal rounding done through text, and two lookup tables. One table translates
 * style indexes between numberings, and the other turns command names into pairs of numbers. The
 * methods share no state other than the instance field.
 */
package vba.word;

import app.writer.textrange.FileFetcher;

import vba.office.OfficeBaseImpl;


public class WPUtil
{

  /**
   * Created by the first getInstance call and returned to every later one; the constructor is
   * protected, so code in the package or in subclasses can still build more.
   */
  static WPUtil util = null;

  static public WPUtil getInstance() {
        if ( util == null) {
          util = new WPUtil();
        }
        return util;
  }

  protected WPUtil() {}

  /**
   * Returns obj itself when it is a Document; otherwise it climbs getParent() while each step is
   * an OfficeBaseImpl, and gives null once the chain reaches anything else, including null.
   */
  static public Document getDocument ( Object obj) {

    Object parent = obj;

    while ( parent instanceof OfficeBaseImpl) {

     if ( parent instanceof Document) {
       return ( Document)parent;
     }
     parent = ( ( OfficeBaseImpl)parent).getParent();
    }

    return null;
  }

  /**
   * doc must not be null, because its model is fetched before the check; start and end are handed
   * to FileFetcher.checkProtected unchanged.
   */
  static public boolean isProtected ( Document doc, long start, long end) {
    return FileFetcher.checkProtected( doc.getMDocument().getDocModel(), start, end);
  }

  // Rounds half up to the given number of decimals; returns the input unchanged on failure.
  static public double round(double v, int scale) {
  double original = v;
  try{
    // Kept because the loop counts scale down to zero, and the text rebuild below needs the
    // original count.
    int temp_scale = scale;
    // Shifting the point right by scale places turns rounding to scale decimals into rounding to a
    // whole number: round(1.25, 1) works on 12.5.
    while (scale>0){
      v = v * 10;
      scale--;
    }
    Double tmp = new Double(v);
    // Plain text, never scientific notation, so the point splits the whole part from the fraction.
    String tmp_str = new java.math.BigDecimal(tmp.toString()).toPlainString();

    // NaN and the infinities make the plain text throw, and a whole number's text (ten million and
    // up) has no '.', so substring throws; either way the input comes back unchanged. A whole part
    // beyond int range makes Integer parsing throw, with the same result.
    String tmp_frontPart = tmp_str.substring(0, tmp_str.indexOf('.'));
    int tmp_frontNum = new Integer( tmp_frontPart).intValue();

    // The digits after the point are read back as a fraction between 0 and 1, so "12.5" gives 0.5;
    // for a negative value the fraction is still non-negative, because the sign stays on the whole
    // part.
    String tmp_backPart = tmp_str.substring(tmp_str.indexOf('.')+1);
    tmp_backPart = "0."+tmp_backPart;
    tmp = new Double(tmp_backPart);

    // Only the fraction's value decides: 0.5 and above round up.
    // Up is away from zero, so a negative value (its text starts with '-', even when the whole
    // part reads -0) goes one lower: round(-1.27, 1) gives -13 and -1.3.
    if ( tmp.doubleValue() >= 0.5 ){
      tmp_frontNum += tmp_str.startsWith("-") ? -1 : 1;
    }

    // Zero-padding to scale + 1 digits leaves at least one digit before the point; the sign counts
    // toward the width, so -1 with scale 2 becomes "-01".
    tmp_str = String.format(java.util.Locale.ROOT, "%0" + (temp_scale + 1) + "d", tmp_frontNum);

    // The point goes back temp_scale digits from the right of the rounded integer, which is padded
    // with zeros to keep a digit before it: round(0.012, 2) gives 1, "001" and 0.01.
    String final_str = tmp_str.substring(0, tmp_str.length()-temp_scale);
    final_str += ".";
    final_str += tmp_str.substring(tmp_str.length()-temp_scale);
    // With scale 0 the text ends in a bare point, as in "13.", which Double parsing accepts.
    tmp = new Double (final_str);

    return tmp.doubleValue();
  } catch (java.lang.Exception e){
    // Any exception in the steps above lands here, so the caller cannot tell a failed rounding
    // from a value that needed no change.
    return original;
  }


  }
  /**
   * Listed negative indexes are translated, and everything else comes back unchanged, including
   * every non-negative index and gaps such as -92 to -94 or -107 to -157. Most listed values map
   * to their magnitude minus one: -5 gives 4, and -105 gives 104. The first group of cases and -1
   * give 0. -66 gives 10, -44 gives 42 and -43 gives 88, which fall outside that pattern.
   */
  public static int  convertStyleIndexFormMs2Yozo(int index){


    switch(index){

      case -265:
      case -264:
      case -263:
      case -262:
      case -261:
      case -182:
      case -181:
      case  -180:
      case -178:
      case -177:
      case -176:
      case -175:
      case  -174:
      case -173:
      case -172:
      case -171:
      case -170:
      case -169:
      case -168:
      case  -167:
      case -166:
      case -165:
      case -164:
      case -163:
      case -162:
      case -161:
      case -160:
      case -159:
      case -158:
      case -106:
      case  -30:


        return 0;

      case -105:

        return  104;

      case -104:

      return 103;

      case -103:

      return   102;

      case -102:

        return 101;

      case -101:

        return 100;

      case -100:

       return 99;

      case -99:

       return 98;

      case -98:

    return 97;

      case -97:

    return    96;

      case -96:

     return  95;

      case -95:

      return   94;

      case -91:

       return 90;

      case -90:

      return 89;

      case -89:

      return  88;

      case -88:

     return  87;

      case -87:

       return 86;

      case -86:

       return 85;

      case -85:

     return 84;

      case -84:

      return 83;

      case -83:

      return  82;

      case -82:

       return 81;

      case -81:

      return  80;

      case -80:

      return  79;

      case -79:

      return 78;

      case -78:

    return  77;

      case -77:

    return  76;

      case -76:

     return 75;

      case -75:

     return  74;

      case -74:

        return  73;

      case -73:

      return  72;

      case -72:

       return 71;

      case -71:

      return  70;

      case -70:

      return  69;

      case -69:

       return 68;

      case -68:

     return 67;

      case -67:

     return   66;

      case -66:

      return  10;

      case -65:

      return 64;

      case -64:

      return 63;

      case -63:

      return 62;

      case -62:

      return 61;

      case -61:

      return 60;

      case -60:

      return 59;

      case -59:

      return 58;

      case -58:

      return 57;

      case -57:

      return 56;

      case -56:

      return 55;

      case -55:

      return 54;

      case -54:

      return 53;

      case -53:

      return 52;

      case -52:

      return 51;

      case -51:

      return 50;

      case -50:

      return 49;

      case -49:

      return 48;

      case -48:

      return 47;

      case -47:

      return 46;

      case -46:

      return 45;

      case -45:

      return 44;

      case -44:

      return 42;

      case -43:

      return 88;

      case -42:

      return 41;

      case -41:

      return 40;

      case -40:

      return 39;

      case -39:

      return 38;

      case -38:

      return 37;

      case -37:

      return 36;

      case -36:

      return 35;

      case -35:

      return 34;

      case -34:

      return 33;

      case -33:

      return 32;

      case -32:

      return 31;

      case -31:

      return 30;

      case -29:

      return 28;

      case -28:

       return 27;

      case -27:

      return 26;

      case -26:

      return 25;

      case -25:

      return 24;

      case -24:

      return 23;

      case -23:

      return 22;

      case -22:

      return 21;

      case -21:

      return 20;

      case -20:

      return 19;

      case -19:

      return 18;

      case -18:

      return 17;

      case -17:

      return 16;

      case -16:

      return 15;

      case -15:

      return 14;

      case -14:

      return 13;

      case -13:

      return 12;

      case -12:

      return 11;

      case -11:

      return 10;

      case -10:

      return 9;

      case -9:

      return 8;

      case -8:

      return 7;

      case -7:

      return 6;

      case -6:

      return 5;

      case -5:

      return 4;

      case -4:

      return 3;

      case -3:

      return 2;

      case -2:

      return 1;

      case -1:

          return 0;

  default:
    return index;
    }




  }
  /**
   * Matches id case-insensitively and returns a new two-element array; an unknown id, and
   * FileNewDefault, leave both elements 0, and a null id throws NullPointerException. For example,
   * "editcut" gives 20 and 23.
   */
  public static int[] getIDMs2Yozo( String id){

    int[] index=new  int[2];

		// The two elements are separate numbers for each command, not one value repeated: EditFind
		// gives 51, then 49.
		if(id.equalsIgnoreCase("FileNewDefault") ){

		}else if(id.equalsIgnoreCase("FileOpen") ){
		    index[0] = 1;
		    index[1]=2;
		}else if( id.equalsIgnoreCase("FileClose") ){
      index[0] = 2;
		    index[1]=3;
		}else if( id.equalsIgnoreCase("FileCloseAll") ){
		   index[0] = 3;
		    index[1]=4;
		}else if( id.equalsIgnoreCase("FileSave") ){
		    index[0] = 4;
		    index[1]=5;

		}else if( id.equalsIgnoreCase("FileSaveAs") ){
		    index[0] = 6;
		    index[1]=7;
		}else if( id.equalsIgnoreCase("FilePageSetup") ){
		   index[0] = 9;
		    index[1]=10;
		}else if( id.equalsIgnoreCase("FilePrintPreview") ){
		  index[0] = 13;
		    index[1]=15;
		}else if( id.equalsIgnoreCase("FilePrint") ){
		   index[0] = 14;
		    index[1]=16;
		}else if( id.equalsIgnoreCase("FileProperties") ){
		    index[0] = 16;
		    index[1]=18;

		}else if( id.equalsIgnoreCase("EditCut") ){
      index[0] = 20;
		 index[1]=23;
		}else if( id.equalsIgnoreCase("EditCopy") ){
      index[0] = 21;
		 index[1]=24;
		}else if( id.equalsIgnoreCase("EditPaste") ){
      index[0] = 22;
		 index[1]=25;
		}else if( id.equalsIgnoreCase("EditPasteSpecial")){
       index[0] = 24;
		 index[1]=26;
		} else if( id.equalsIgnoreCase("EditSelectAll")){
       index[0] = 40;
		 index[1]=44;
		} else if( id.equalsIgnoreCase("EditFind") ){
      index[0] = 51;
		 index[1]=49;
		}else if( id.equalsIgnoreCase("EditReplace") ){
      index[0] = 52;
		 index[1]=50;
		}else if( id.equalsIgnoreCase("EditGoTo") ){
       index[0] = 53;
		 index[1]=51;
		}
    return index;

}

}
