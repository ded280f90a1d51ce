/*
 * Draws and drives a two-column property list inside a JScrollPane viewport, with names on the
 * left and values on the right, optionally split into titled groups that can be collapsed. setData
 * installs the groups, and computeHeight and updateLayout turn them into per-group y offsets
 * (groupTops, rowTops) and a preferred height. Painting, hit testing, keyboard navigation and
 * scrolling all read those offsets. A row is one int, group << 16 | (char)item, where item -1 is a
 * group header. Selecting a different row closes the open PropertyEditor and opens one for the new
 * row, and doLayout places it over the value column.
 */
package app.ole.colorpick;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.UIConstants;
import emo.enative.EProperty;
import emo.system.AppWindow;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class PropertyGrid extends JComponent
{
	/**
	 * Height in pixels of every row, headers included; it is also the vertical scroll bar's unit
	 * increment.
	 */
	int				rowHeight;
	/**
	 * Bit set: setData and toggleGroup set 0x800 to force the next updateLayout to recompute,
	 * updateLayout sets 0x8000 when it had to guess the width, and selectRow sets 0x100 so
	 * paintComponent scrolls the selection into view.
	 */
	int				stateFlags;
	/**
	 * Number of groups, not of items; it equals rows.length.
	 */
	public int		rowCount;
	/**
	 * Header y of each group, indexed by group; it stays null when no group has a title.
	 */
	protected int[]	groupTops;
	/**
	 * Bit i set means group i is collapsed, so its items are not drawn, not hit and not counted in
	 * the height.
	 */
	protected int	collapsedMask;
	/**
	 * Y of each group's first item, one row below the header when the group has a title.
	 */
	protected int[]	rowTops;

	/**
	 * One title per group, null for a group without a header; when the array itself is null there
	 * is no expand column.
	 */
	protected Object[] groupTitles;
	protected PropertyValue[][] rows;

	private int	nameWidth;// width of the name column
	private int	leftMargin;// width of the expand/collapse column
	private int	contentHeight;
	private int	viewportWidth;
	private int	viewportHeight;

	// rows are encoded as group << 16 | (char)item, item -1 being the group header
	private int	selectedRow;
	/**
	 * Encoded row whose editor is open, or -1 when there is none.
	 */
	private int	expandedRow;
	/**
	 * Set when a press selects a new row, so that the matching release opens that row's editor.
	 */
	boolean	armed;
	PropertyEditor editor;
	private Font labelFont;

	AppWindow context;

	public PropertyGrid(int rowHeight, AppWindow context)
	{
		this.rowHeight = rowHeight;
		this.context = context;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK|AWTEvent.KEY_EVENT_MASK);
	}

	/**
	 * Drops any open editor and resets the selection to item 0 of group 0 with every group
	 * expanded. The name column gets the widest property name plus 4 pixels, and the expand column
	 * is 16 pixels only when names is non-null. Offsets are recomputed lazily through flag 0x800;
	 * revalidate and repaint are requested only once the grid has a parent.
	 */
	public void setData(Object[] names, PropertyValue[][] values)
	{
		if (editor != null)
		{
			remove(editor.editorComponent);
			revalidate();
			editor = null;
		}
		expandedRow = -1;
		stateFlags |= 0x800;
		groupTitles = names;
		rows = values;
		rowCount = values != null ? values.length : 0;
		
		int max = 0, count = rowCount;
		for (int i = 0; i < count; i++)
		{
			PropertyValue[] row = values[i];
			for (int j = row.length; j-- > 0;)
			{
				int width = EBeanUtilities.getTextWidth(row[j].property.name, UIConstants.FONT, 0, 0);
				if (max < width)
					max = width;
			}
		}
		nameWidth = max + 4;
		leftMargin = names != null ? 0x10 : 0;

		selectedRow = 0;
		collapsedMask = 0;
		if (getParent() != null)
		{
			revalidate();
			repaint();
		}
	}

	@Override
	public void paintComponent(Graphics g)
	{
		// Scrolling to the selection waits for a pass in which updateLayout reports a settled
		// layout, so the scroll uses final offsets.
		if (!updateLayout(false))
		{
			if ((stateFlags & 0x100) != 0)
			{
				stateFlags &= ~0x100;
				scrollToRow(selectedRow, -1);
			}
		}
		
		int width = getWidth();
		
		for (int i = rowCount; i-- > 0;)
		{
			PropertyValue[] items = rows[i];
			int length = items.length, j, y;
			// Untitled groups start directly at item 0; titled groups start at j = -1, which
			// paints the header at groupTops[i].
			if (groupTops == null || groupTitles[i] == null)
			{
				j = 0;
				y = rowTops[i];
			}
			else
			{
				y = groupTops[i];
				j = -1;
			}
			for (; j < length; j++)
			{
				if (selectedRow == (i<<16 | (char)j))
				{
					g.setColor(UIConstants.SELECTED_BACKCOLOR);
					g.fillRect(leftMargin + 1, y + 1, nameWidth - 2, rowHeight - 2);
					g.setColor(Color.white);
				}
				else
				{
					g.setColor(Color.black);
				}
				if (j < 0)
				{
					if (labelFont == null)
						labelFont = new Font(UIConstants.FONT_NAME, 1, 12);
					EBeanUtilities.paintText(g, groupTitles[i], leftMargin + 2, y + 1, labelFont, 0);
					final int x = 4;
					
					g.setColor(Color.gray);
					g.drawRect(x, y + 3, 8, 8);
					g.setColor(UIConstants.WINDOW_FONTCOLOR);
					g.drawLine(x + 2, y + 7, x + 6, y + 7);
					if ((collapsedMask >> i & 1) != 0)
					{
						g.drawLine(x + 4, y + 3 + 2, x + 4, y + 3 + 6);
						// Zeroing length ends the item loop right after the header of a collapsed
						// group.
						length = 0;
					}
					else
					{
						y = rowTops[i];
					}
				}
				else
				{
					PropertyValue item = items[j];
					EProperty property = item.property;
					EBeanUtilities.paintText(g, property.name, leftMargin + 2, y + 1, UIConstants.FONT, 0);
					int x = leftMargin + nameWidth;
					// True only when vt is non-negative and has bit 0x100 set, because ~0x7eff
					// keeps just that bit and the sign bits; such rows get a color swatch before
					// the text.
					if ((property.vt & ~0x7eff) > 0)
					{
						int color = item.intValue;
						// A value whose top bit is set and whose middle two bytes are zero is
						// replaced by the high 32 bits of property.val.
						if ((color & ~0xff) == Integer.MIN_VALUE)
							color = (int)(property.val >> 32);
						// Swaps the lowest and third bytes, so 0x0000ff becomes the Color
						// 0xff0000.
						g.setColor(new Color((color&0xff) << 16 | (color>>16) & 0xff | color&0xff00));
						g.fillRect(x + 4, y + 3, 11, 11);
						g.setColor(Color.black);
						g.drawRect(x + 3, y + 2, 0x0c, 0x0c);
						x += 0x10;
					}

					String text = item.toString();
					if (text != null)
					{
						g.setColor(Color.black);
						if (property.ve != null || property.vt == 11)
							x += 1;
						EBeanUtilities.paintText(g, text, x + 2, y + 1, UIConstants.FONT, 0);
					}
					y += rowHeight;
				}
			}
		}
		g.setColor(Color.lightGray);
		// This second pass draws the grid lines: one at each group's first item when groupTops
		// exists, and one under each visible item.
		for (int i = rowCount; i-- > 0;)
		{
			int j = rows[i].length;
			int y = rowTops[i];
			if (groupTops != null)
				g.drawLine(leftMargin, y, width - 1, y);
			if ((collapsedMask >> i & 1) == 0)
			{
				for (int k = 0; k < j; k++)
				{
					y += rowHeight;
					g.drawLine(leftMargin, y, width - 1, y);
				}
			}
			// The loop runs in reverse, so this is its first iteration; y is then the bottom of
			// the last group, where the name/value divider stops.
			if (i == rowCount - 1)
				g.drawLine(leftMargin + nameWidth, 0, leftMargin + nameWidth, y);
		}
		if (groupTitles != null)
			g.drawLine(leftMargin, 0, leftMargin, getHeight());
	}

	@Override
	public void doLayout()
	{
		// Places the open editor over the value column of expandedRow; for example 0x00010002 is
		// group 1, item 2, at y = rowTops[1] + 2 * rowHeight. Swatch rows shift it 16 pixels
		// right, using the same vt test as paintComponent.
		updateLayout(true);
		int y = expandedRow;
		Component editorComponent = y >= 0 && editor != null ? editor.editorComponent : null;
		if (editorComponent != null)
		{
			int row = y >> 16;
			y = rowTops[row] + (short)y * rowHeight;
			int x = leftMargin + nameWidth;
			if ((rows[row][(short)expandedRow].property.vt & ~0x7eff) > 0)
				x += 0x10;
			editorComponent.setBounds(x, y, getWidth() - x, rowHeight);
		}
	}

	/**
	 * Recomputes offsets and the preferred height when a flag asks for it or the pane or viewport
	 * size changed. With updatePosition (from doLayout) it also sizes the grid directly; otherwise
	 * it only revalidates. It returns true when the layout is not settled: the pane has no size
	 * yet, or the height changed to at least the viewport height and a revalidate is pending.
	 */
	protected boolean updateLayout(boolean updatePosition)
	{
		Component comp = getParent();
		if (comp instanceof JViewport)
		{
			JScrollPane pane = (JScrollPane)comp.getParent();
			if ((stateFlags & 0x800) != 0 || updatePosition && (stateFlags & 0x8000) != 0 || pane.getWidth() != viewportWidth || pane.getHeight() != viewportHeight || getWidth() != comp.getWidth())
			{
				stateFlags &= ~(0x800 | 0x8000);
				int width = viewportWidth = pane.getWidth(), height = viewportHeight = pane.getHeight();
				if (width == 0 || height == 0)
					return true;
				// The grid takes the viewport's width, inside the pane's border and scrollbar.
				width = comp.getWidth();
					
				int rowHeight = this.rowHeight;
				pane.getVerticalScrollBar().setUnitIncrement(rowHeight);
				if (width <= 0)
				{
					// The viewport is not laid out yet, so the width is estimated as the pane
					// width minus 21. 0x8000 then makes the next doLayout recompute with the real
					// width.
					width = viewportWidth - 21;
					if (!updatePosition)
						stateFlags |= 0x8000;
				}

				int oh = contentHeight, h = computeHeight(width);
				if (h != oh || width != getWidth())
				{
					contentHeight = h;
					// Only the height matters to the scroll pane; the grid's width follows the
					// viewport.
					setPreferredSize(new Dimension(0, h));
					if (!updatePosition)
					{
						revalidate();
						if (h >= viewportHeight)
							return true;
					}
					else
					{
						setSize(width, h);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Fills groupTops and rowTops top to bottom and reuses the arrays when their length still
	 * matches. Example with rowHeight 16 and two titled, expanded groups of 3 and 2 items: group 0
	 * header 0, items 16; group 1 header 64, items 80; the total height is 112.
	 */
	public int computeHeight(int width)
	{
		int height = 0, count = rowCount;
		int[] gtops = null, rtops = null;
		for (int i = 0; i < count; i++)
		{
			if (groupTitles != null && groupTitles[i] != null)
			{
				if (gtops == null && ((gtops = groupTops) == null || gtops.length != count))
					gtops = new int[count];
				gtops[i] = height;
				height += rowHeight;
			}
			if (rtops == null && ((rtops = rowTops) == null || rtops.length != count))
				rtops = new int[count];
			rtops[i] = height;
			if ((collapsedMask >> i & 1) == 0)
				height += rows[i].length * rowHeight;
		}
		groupTops = gtops;
		rowTops = rtops;
		return height;
	}

	@Override
	protected void processMouseEvent(MouseEvent event)
	{
		int id = event.getID();
		switch (id)
		{
		case MouseEvent.MOUSE_PRESSED:
			{
				armed = false;
				if (!hasFocus())
					requestFocus();

				if (EBeanUtilities.isLeftButton(event))
				{
					int row = hitTest(event.getX(), event.getY());
					boolean mark = false;
					if (row >= 0)
					{
						// Header hit: hitTest gave item 0xfffe in the expand column or 0xffff
						// elsewhere. A click in the column or a double click toggles the group,
						// and row |= 1 turns both codes into the header code 0xffff.
						if ((short)row < 0)
						{
							mark = (row & 1) == 0 || event.getClickCount() == 2;
							row |= 1;
						}
						if (selectedRow == row)
						{
							// Clicking the already selected row calls handleEdit with false, which
							// keeps its editor in place.
							closeEditor(false);
						}
						else
						{
							closeEditor(true);
							armed = true;
							selectedRow = row;
							repaint();
						}
						if (mark)
							toggleGroup(row>>16);
					}
				}
			}
			break;

		case MouseEvent.MOUSE_RELEASED:
			{
				if (armed)
				{
					armed = false;
					openEditor();
				}
			}
			break;
		}
		super.processMouseEvent(event);
	}

	private void toggleGroup(int i)
	{
		collapsedMask ^= 1 << i;
		stateFlags |= 0x800;
		updateLayout(true);
	}

	@Override
	protected void processKeyEvent(KeyEvent event)
	{
		int id = event.getID();
		if (id == KeyEvent.KEY_TYPED)
		{
			// Typed characters go only to the open editor and are not processed further.
			if (expandedRow >= 0 && editor != null)
				editor.forwardKey(event.getKeyChar());
			return;
		}
		int code = event.getKeyCode();
		int mods = event.getModifiers();
		if (id == KeyEvent.KEY_PRESSED && (mods & InputEvent.ALT_MASK) == 0)
		{
			int row = selectedRow;
			int group = row>>16;
			int item = (short)row;
			switch (code)
			{
			case KeyEvent.VK_HOME:
				selectRow(0, -2);
				return;
				
			case KeyEvent.VK_END:
				selectRow(rowCount - 1, 32767);
				return;
				
			case KeyEvent.VK_PAGE_UP:
				{
					// getY() is zero or negative when scrolled, so -getY() is the top of the
					// visible area. Rows compare by their y, as a header's code sorts after its
					// own items.
					int y = hitTest(0, -getY());
					if (rowY(row) > rowY(y))
					{
						selectRow(-1, y);
					}
					else
					{
						// The selection is already at or above the top visible row. Page up so the
						// current top row ends up at the bottom of the view, or go to the very
						// first row if that lands above the content.
						y = hitTest(0, rowY(y) + rowHeight - getParent().getHeight());
						if (y < 0)
							selectRow(0, -2);
						else
							selectRow(-1, y);
					}
				}
				return;

			case KeyEvent.VK_PAGE_DOWN:
				{
					// Bottom of the visible area in grid coordinates. First jump to the last
					// visible row; if the selection is already there, move one viewport height
					// below it, or to the last row when that passes the end.
					int height = getParent().getHeight() - getY();
					int y = hitTest(0, height - rowHeight);
					if (rowY(row) < rowY(y))
					{
						selectRow(-1, y);
					}
					else
					{
						y = hitTest(0, rowY(row) + getParent().getHeight());
						if (y < 0)
							selectRow(rowCount - 1, 32767);
						else
							selectRow(-1, y);
					}
				}
				return;

			case KeyEvent.VK_LEFT:
				if (item < 0)
				{
					if ((collapsedMask >> group & 1) == 0)
					{
						toggleGroup(group);
						return;
					}
				}
				break;

			case KeyEvent.VK_UP:
				break;

			case KeyEvent.VK_RIGHT:
				if (item < 0)
				{
					if ((collapsedMask >> group & 1) != 0)
					{
						toggleGroup(group);
						return;
					}
				}
				// otherwise moves down like VK_DOWN

			case KeyEvent.VK_DOWN:
				// The limit is the last visible item index, or -1 for a collapsed group. A header
				// (-1) steps to item 0, while the last item or a collapsed header steps to the
				// first row of the next group; for example, item 2 of 3 moves to the next group.
				if (item < ((collapsedMask >> group & 1) == 0 ? rows[group].length : 0) - 1)
				{
					selectRow(group, item + 1);
				}
				else
				{
					group++;
					if (group < rowCount)
						selectRow(group, -2);
				}
				return;
				
			default:
				super.processKeyEvent(event);
				return;
			}
			// VK_LEFT and VK_UP move to the previous row
			if (item <= 0 && (item != 0 || groupTitles == null || groupTitles[group] == null))
			{
				group--;
				if (group >= 0)
					selectRow(group, 32767);
			}
			else
			{
				selectRow(group, item - 1);
			}
			return;
		}
		if (code == KeyEvent.VK_CONTEXT_MENU && (mods & InputEvent.ALT_MASK) == 0 && id == KeyEvent.KEY_RELEASED)
		{
			// the context menu key has no action of its own
			int row = -1;
		}
		super.processKeyEvent(event);
	}

	private PropertyValue itemAt(int row)
	{
		int item = (short)row;
		// Header rows (item -1) carry no value and give null.
		return item == -1 ? null : rows[row >> 16][item];
	}

	/**
	 * Passes go to the editor's handleEdit. Only with go true is the editor removed and
	 * expandedRow cleared. It always returns false.
	 */
	private boolean closeEditor(boolean go)
	{
		Component editorComponent = null;
		int e = expandedRow;
		if (e >= 0)
		{
			PropertyEditor ed = editor;
			if (ed != null)
			{
				editorComponent = ed.editorComponent;
				ed.handleEdit(editorComponent, go);
			}
			
			if (go)
			{
				if (ed != null)
				{
					editor = null;
					remove(editorComponent);
				}
				expandedRow = -1;
			}
		}
		return false;
	}

	private void openEditor()
	{
		int row = selectedRow;
		PropertyValue item = itemAt(row);
		// Rows with vt below -2, such as the dialog's -3 rows, never get an editor. expandedRow is
		// set even when createEditor returns no component.
		if (item != null && item.property.vt >= -2)
		{
			expandedRow = row;
			PropertyEditor ed = new PropertyEditor(this, context);
			Component component = ed.createEditor(item);
			if (component != null)
			{
				editor = ed;
				add(component);
				revalidate();
			}
		}
	}

	protected void selectRow(int group, int item)
	{
		// A negative group means item holds a whole encoded row, as given by hitTest.
		if (group < 0)
		{
			group = item >> 16;
			item = (short)item;
		}
		if (item == -2)// first row of the group, its header if it has one
			item = groupTitles == null || groupTitles[group] == null ? 0 : -1;
		else if (item == 32767)// last visible row of the group
			item = ((collapsedMask >> group & 1) == 0 ? rows[group].length : 0) - 1;
		
		int row = group << 16 | (char)item;
		if (row != selectedRow)
		{
			closeEditor(true);
			selectedRow = row;
			openEditor();
			// Scrolling is left to the next paint, after layout has settled.
			stateFlags |= 0x100;
			repaint();
		}
	}

	/**
	 * Returns the encoded row under y, or -1 above or below the content. A header gives 0xfffe
	 * when x lies in the expand column and 0xffff otherwise, which processMouseEvent tells apart.
	 */
	protected int hitTest(int x, int y)
	{
		for (int i = 0, count = rowCount; i < count; i++)
		{
			if (groupTitles != null && groupTitles[i] != null)
			{
				int dy = y - groupTops[i];
				if (dy >= 0 && dy < rowHeight)
					return i << 16 | (x < leftMargin ? 0xfffe : 0xffff);
			}
			if ((collapsedMask >> i & 1) == 0 && y >= rowTops[i])
			{
				int item = (y - rowTops[i]) / rowHeight;
				if (item < rows[i].length)
					return i << 16 | item;
			}
		}
		return -1;
	}

	/**
	 * Scrolls only when the row (or the span up to selRow) is not fully visible. Example: viewport
	 * height 160 with rowHeight 16 gives boundry 144; a row at 200 while getY() is 0 gives pos
	 * 200, which is clamped to 144. The view moves to 56, so the row sits at the bottom.
	 */
	protected boolean scrollToRow(int row, int selRow)
	{
		int top = rowY(row);
		if (top >= 0)
		{
			Component port = getParent();
			if (port == null)
				return false;
				
			int h = port.getHeight(), rh = rowHeight;
			if (selRow > row)
			{
				int y2 = rowY(selRow);
				int adj = y2 - top;
				if (y2 > top)
				{
					rh += adj;
					if (rh > h)
					{
						top += rh - h;
						rh = h;
					}
				}
			}
			int boundry = h - rh;
			int pos = top + getY();
			if (pos < 0 || pos > boundry)
			{
				if (pos < 0 || boundry < 0)
					pos = 0;
				else
				{
					if (pos > boundry)
						pos = boundry;
				}
				((JViewport)port).setViewPosition(new Point(0, top - pos));
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives -1 for rows that are out of range, inside a collapsed group, or headers of untitled
	 * groups; callers treat -1 as not visible.
	 */
	protected int rowY(int row)
	{
		if (row < 0 || rowTops == null)
			return -1;
				
		int group = row >> 16;
		if (group >= rowCount)
			return -1;
		
		int item = (short)row;
		if (item < 0)
		{
			if (groupTitles == null || groupTitles[group] == null)
				return -1;
			return groupTops[group];
		}

		if ((collapsedMask >> group & 1) != 0 || item >= rows[group].length)
			return -1;
			
		return rowTops[group] + item * rowHeight;
	}
}
