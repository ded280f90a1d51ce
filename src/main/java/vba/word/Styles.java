/*
 * Creates and looks up styles held in an AttributeHolder and returns them wrapped as Style
 * objects. add rejects empty or already existing names, fills in defaults and registers the new
 * StyleData. item accepts a 1-based position in getNames or an exact name.
 */
package vba.word;

import vba.office.MacroRunException;

import app.sheet.model.AttributeHolder;
import core.doc.model.StyleData;

import vba.office.OfficeBaseImpl;

public class Styles extends OfficeBaseImpl {
	private AttributeHolder mStyles;

	public Styles(Application application, Object parent,
			AttributeHolder styles) {
		super(application, parent);

		this.mStyles = styles;
	}

	public int getCount() {
		return this.mStyles.getNames().length;
	}

	public Style add(String styleName, int styleType) {
		// The empty-name check comes first, so a null name never reaches findStyle.
		if ((styleName == null) || (styleName.equals(""))) {
			throw new MacroRunException("参数不能为空:  styleName");
		}

		if (this.mStyles.findStyle(styleName) != null) {
			throw new MacroRunException(styleName + "已经存在，或已被保留为内置样式.");
		}

		StyleData style = this.mStyles.createStyle();
		style.setName(styleName);
		style.setType(styleType);
		// New styles are based on a fixed base style name and are created unlocked, without
		// automatic updating.
		style.setBaseStyleName("正文");
		style.setNameLocal(styleName);
		style.setLocked(false);
		style.setAutomaticallyUpdate(false);
		this.mStyles.addStyle(style);
		return new Style((Application) getApplication(), getParent(), style);
	}

	public Style item(Object index) {
		if (index == null) {
			return null;
		}

		String[] names = this.mStyles.getNames();

		if ((index instanceof Integer)) {
			// Only positions 1 through getCount are accepted, e.g. 3 reads names[2]; anything
			// outside that range returns null.
			if ((((Integer) index).intValue() > 0) && (((Integer) index).intValue() <= getCount())) {
				// The index is 1-based.
				return new Style((Application) getApplication(), getParent(), this.mStyles
						.findStyle(names[((Integer) index).intValue() - 1]));
			}
		} else if ((index instanceof String)) {
			for (int i = 0; i < names.length; i++) {
				// Names are matched by exact, case-sensitive equality.
				if (names[i].equals((String) index)) {
					return new Style((Application) getApplication(), getParent(),
							this.mStyles.findStyle(names[i]));
				}
			}
			return null;
		}

		return null;
	}
}
