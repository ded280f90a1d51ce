/*
 * Shows a modeless property sheet for one OLE object, at most one per AppWindow: the window holds
 * it under this class as key, and extraAction clears it. refreshProperties builds a flat list of
 * PropertyValue rows from EClient queries and from the object's own properties. It then feeds that
 * list to two PropertyGrids in tabs: one with a single untitled group, and one split by dispID
 * into up to seven titled categories. A combo box above the tabs shows the current object, and
 * choosing another EmfOleObject rebuilds the sheet.
 */
package app.ole.colorpick;

import emo.ebeans.EComboBox;
import emo.ebeans.EDialog;
import emo.ebeans.ETabbedPane;
import emo.enative.EClient;
import emo.enative.EProperty;
import emo.system.AppWindow;
import app.ole.EmfOleObject;
import app.ole.OleContent;
import app.resource.strings.dialog.PropertyNames;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JScrollPane;

public class PropertySheetDialog extends EDialog implements ActionListener
{
	/**
	 * Shape handle of the current target, 0 when there is none; a matching handle skips
	 * rebuilding.
	 */
	long			handle;
	OleContent		target;
	PropertyValue[]	items;
	/**
	 * Index of the first row after the leading and four fixed rows; invokeNamedProperty searches
	 * only from here.
	 */
	private int		itemStart;

	AppWindow		context;

	private EComboBox	objectSelector;
	private Object[]	selectorItems;

	private ETabbedPane	tabs;
	private PropertyGrid alphaGrid;
	private PropertyGrid categoryGrid;

	/**
	 * Reuses the window's existing dialog when there is one, so a second call only refreshes it.
	 */
	public static void open(AppWindow app, Frame parent, OleContent target)
	{
		PropertySheetDialog dialog = findInstance(app);
		if (dialog == null)
			new PropertySheetDialog(app, parent, target);
		else
			dialog.refreshProperties(target);
	}

	public PropertySheetDialog(AppWindow app, Frame parent, OleContent target)
	{
		super(parent, false);
		this.context = app;
		app.putProperty(PropertySheetDialog.class, this);
		
		setTitle("\u5c5e\u6027");
		setResizable(true);
		refreshProperties(target);
	}

	/**
	 * Linear search that acts on the first row whose name matches, then repaints the alphabetical
	 * grid.
	 */
	public void invokeNamedProperty(String name)
	{
		PropertyValue[] items = this.items;
		for (int i = itemStart, length = items.length; i < length; i++)
		{
			PropertyValue item = items[i];
			if (item.property.name.equals(name))
			{
				EClient.getInfo(handle, 73, item.property);
				alphaGrid.repaint();
				break;
			}
		}
	}

	public void refreshProperties(OleContent target)
	{
		// Nothing is rebuilt when both the old and the new target are null, or when the new target
		// has the same shape handle.
		if (this.target != null || target != null)
		{
			if (target != null && this.handle == target.getShapeHandle(false))
				return;

			this.target = target;
			long handle = this.handle = target != null ? target.getShapeHandle(false) : 0;

			int rowCount = 0;
			// Each optional leading row takes the next index only when its EClient query returns
			// non-null, so the indexes stay dense. With both rows present: psb 0, nb 1, pub 2, ui
			// 3, itemStart 7; with neither: nb 0, ui 1, itemStart 5.
			boolean pb = EClient.getInfo(handle, 78, null) != null;
			int psb = pb ? rowCount++ : -1;
			int nb = rowCount++;
			pb = EClient.getInfo(handle, 77, null) != null;
			int pub = pb ? rowCount++ : -1;
			int ui = rowCount++;
			Object[] nameTemp = new Object[1];
			String[] names = (String[])EClient.getInfo(handle, 71, nameTemp);
			int nameCount = names != null ? names.length : 0;

			EProperty[] properties = target != null ? target.getProperties() : null;
			int propertyCount = properties != null ? properties.length : 0;

			// CLSID, UserType, Type and ProgID follow the leading rows
			rowCount = itemStart = ui + 4;
			// Sized for the worst case, then trimmed below once dropped named properties are
			// known.
			items = new PropertyValue[rowCount + nameCount + propertyCount];
			PropertyValue[] items = this.items;

			if (rowCount > 0)
			{
				items[ui] = createItem("CLSID", -3, 64, this);
				items[ui + 1] = createItem("UserType", -3, 65, this);
				items[ui + 2] = createItem("Type", -3, 70, this);
				items[ui + 3] = createItem("ProgID", -3, 79, this);
			}
			if (psb >= 0)
				items[psb] = createItem("(\u5173\u4e8e)", -1, 67, null);
			items[nb] = createItem("(\u540d\u79f0)", -2, -1, target != null ? target.getLabel() : "");
			if (pub >= 0)
				items[pub] = createItem("(\u81ea\u5b9a\u4e49)", -1, 65, null);
			int count = rowCount;
			if (nameCount > 0)
			{
				EProperty[] props = new EProperty[nameCount];
				// nameTemp[0] holds the dispIDs, parallel to names; it may be null.
				int[] ids = (int[])nameTemp[0];
				for (int i = 0; i < nameCount; i++)
				{
					EProperty p = props[i] = new EProperty();
					p.name = names[i];
					if (ids != null)
						p.dispID = ids[i];
				}
				// query the values of the named properties
				EClient.getInfo(handle, -65461, props);

				for (int i = 0; i < nameCount; i++)
				{
					EProperty p = props[i];
					int vt = p.vt;
					if (vt != 0x401)
					{
						PropertyValue item = items[rowCount++] = new PropertyValue();
						item.handle = handle;
						item.property = p;
						item.intValue = (int)p.val;
					}
				}
			}

			if (propertyCount > 0)
			{
				for (int i = 0; i < propertyCount; i++)
				{
					EProperty p = properties[i];

					PropertyValue item = new PropertyValue();
					item.handle = handle;
					item.sink = target;
					item.property = p;
					item.intValue = (int)p.val;

					// insert in alphabetical order after the fixed rows
					int index = rowCount;
					for (int j = count; j < rowCount; j++)
					{
						if (p.name.compareTo(items[j].property.name) < 0)
						{
							System.arraycopy(items, j, items, j+1, rowCount - j);
							index = j;
							break;
						}
					}
					items[index] = item;
					rowCount++;
				}
			}
			if (items.length != rowCount)
			{
				PropertyValue[] temp = items;
				items = new PropertyValue[rowCount];
				System.arraycopy(temp, 0, items, 0, rowCount);
				this.items = items;
			}

			updateSelector(target);

			// The first build creates both grids and shows the dialog; later refreshes reuse them.
			if (tabs == null)
			{
				tabs = new ETabbedPane();
				alphaGrid = new PropertyGrid(0x10, context);
				JScrollPane pane = new JScrollPane(alphaGrid);
				tabs.addTab("\u6309\u5b57\u6bcd\u5e8f", pane);

				categoryGrid = new PropertyGrid(0x10, context);
				pane = new JScrollPane(categoryGrid);
				tabs.addTab("\u6309\u5206\u7c7b\u5e8f", pane);

				tabs.setBounds(5, 30, 440, 450);
				panel.add(tabs);
				
				init(-1, 470, 500);
				show();
			}
			alphaGrid.setData(null, new PropertyValue[][]{items});
			// One bucket per category 0 to 6. Only non-empty buckets become groups, in index
			// order, each titled PropertyNames.names of the same index. If only buckets 3 and 5
			// hold rows, the category grid has two groups.
			ArrayList[] groups = new ArrayList[7];
			int i, groupCount = 0;
			for (i = 0; i < rowCount; i++)
			{
				PropertyValue item = items[i];
				EProperty p = item.property;

				int group;
				switch (p.dispID)
				{
				case -545:
				case -544:
				case -537:
				case -536:
				case -533:
				case -500:
					group = 4;
					break;
				case -535:
					group = 0;
					break;
				case 0:
					// properties of the object itself get their own group, the rest fall through
					if (item.sink != null)
					{
						group = 5;
						break;
					}
				case -534:
				case -518:
				case -513:
				case -504:
				case -503:
				case -502:
				case -501:
					group = 3;
					break;
				case -523:
					group = 2;
					break;
				case -517:
					group = 1;
					break;
				case -512:
					group = 6;
					break;
				default:
					{
						if (p.name.startsWith("Picture"))
							group = 2;
						else
							group = 5;
					}
					break;
				}
				ArrayList list = groups[group];
				if (list == null)
				{
					groups[group] = list = new ArrayList();
					groupCount++;
				}
				list.add(items[i]);
			}
			names = new String[groupCount];
			PropertyValue[][] sets = new PropertyValue[groupCount][];
			for (i = 0, count = 0; i < 7; i++)
			{
				if (count < groupCount)
				{
					ArrayList list = groups[i];
					if (list != null)
					{
						names[count] = i == 0 ? PropertyNames.names[0] :
										  i == 1 ? PropertyNames.names[1] :
										  i == 2 ? PropertyNames.names[2] :
										  i == 3 ? PropertyNames.names[3] : 
										  i == 4 ? PropertyNames.names[4] :
										  i == 5 ? PropertyNames.names[5] :
										  PropertyNames.names[6];

						sets[count] = new PropertyValue[list.size()];
						list.toArray(sets[count++]);
					}
				}
			}
			categoryGrid.setData(names, sets);

			panel.revalidate();
			panel.repaint();
		}
	}

	/**
	 * The list always holds just the target. If it is the same object as before, the combo box
	 * only reselects it; otherwise the combo box is replaced.
	 */
	private void updateSelector(OleContent target)
	{
		Object[] items = null;
		
		Object[] newItems = new Object[]{target};

		if (objectSelector != null)
		{
			Object[] oldItems = this.selectorItems;
			int count = newItems.length;
			if (count == oldItems.length)
			{
				for (int i = 0; i < count; i++)
				{
					if (oldItems[i] != newItems[i])
					{
						oldItems = null;
						break;
					}
				}
				if (oldItems != null)
				{
					objectSelector.setSelectedItem(target);
					return;
				}
			}
			panel.remove(objectSelector);
			panel.revalidate();
		}
		selectorItems = newItems;
		objectSelector = new EComboBox(newItems, 440);
		objectSelector.setFocusable(false);
		objectSelector.setRenderer(new ItemCellRenderer());
		objectSelector.added(panel, 5, 5, null, 0, this);
		objectSelector.setSelectedItem(target);
		objectSelector.addActionListener(this);
	}

	public void actionPerformed(ActionEvent event)
	{
		Object selected = objectSelector.getSelectedItem();
		// Selections that are not an EmfOleObject, or that are the current target, are ignored.
		if (selected instanceof EmfOleObject)
		{
			if (selected != target)
				refreshProperties((EmfOleObject)selected);
		}
	}

	/**
	 * With sink == this, the value is fetched now from EClient by dispId. Otherwise sink becomes
	 * the value object and dispId is kept in intValue and val. Every row made here gets dispID -1,
	 * so categorizing sends it to the default branch: group 5, or group 2 if its name starts with
	 * "Picture".
	 */
	private PropertyValue createItem(String name, int code, int dispId, Object sink)
	{
		EProperty p = new EProperty();
		
		PropertyValue item = new PropertyValue();
		item.handle = handle;
		item.property = p;

		p.dispID = -1;
		p.name = name;
		p.vt = (short)code;
		if (sink == this)
		{
			p.obj = EClient.getInfo(handle, dispId, null);
		}
		else
		{
			p.obj = sink;
			item.intValue = dispId;
			p.val = dispId;
		}
		return item;
	}

	@Override
	protected void extraAction()
	{
		context.putProperty(PropertySheetDialog.class, null);
	}

	public static PropertySheetDialog findInstance(AppWindow app)
	{
		return (PropertySheetDialog)app.getProperty(PropertySheetDialog.class);
	}
}
