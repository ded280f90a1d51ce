/*
 * Builds the layout picker. The constructor records the incoming category and index, and buildUi
 * lays out the three columns and fills the gallery through populateLayouts, which sets
 * selectedLayout. processKey runs its own focus model: focusOwner names the logical owner among
 * focusOrder, categoryButtons and the per-category lists in layoutButtons. findNeighborLayout
 * depends on the list shape populateLayouts leaves in layoutButtons. OK or Enter reaches
 * actionPerformed, which acts on the selection and then closes the dialog, clearing the panels and
 * lists it holds.
 */
package app.editor.input;

import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.EButtonGroup;
import emo.ebeans.EButtonGroupListener;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ETextArea;
import emo.ebeans.UIConstants;
import emo.interfaces.graphics.IShapeMediator;
import emo.interfaces.graphics.ISolidObject;
import emo.system.ResourceImages;
import emo.system.AppWindow;

import app.glyph.ThemePalette;
import app.model.shape.JalsaLioShape;
import app.jalsalio.layout.JalsaLioEditor;
import app.resources.text.jalsalio.LayoutCatalog;
import app.resource.jalsalio.tables.LayoutIconTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Dialog for choosing a JalsaLio layout: category buttons on the left, the layout gallery in the
 * middle, and a preview with a description on the right. OK either inserts, converts or relayouts,
 * depending on insertMode and initialCategory.
 */
public class JalsaLioDialog extends EDialog implements ActionListener, EButtonGroupListener {

	AppWindow host;
	private EPanel thumbnailPanel;
	private EPanel layoutListPanel;
	private EButtonGroup layoutGroup;
	private EPanel detailPanel;
	private ELabel descriptionLabel;
	private ETextArea descriptionArea;
	private ELabel previewLabel;
	GalleryToggleButton selectedButton;
	GalleryButton selectedLayout;
	GalleryButton pendingLayout;
	/**
	 * currentCategory and currentLayoutIndex pick the button populateLayouts marks as chosen.
	 * initialCategory stays -1 when no current layout was given.
	 */
	int currentCategory;
	int initialCategory;
	int currentLayoutIndex;
	boolean insertMode;
	/**
	 * Logical owner for Tab and arrow handling, kept by this class rather than queried from Swing.
	 */
	Component focusOwner;
	Color selectedColor = new Color(255, 227, 115);
	Color accentColor = new Color(194, 138, 48);
	JalsaLioDialog dialog = this;
	/**
	 * Tab order fixed at build time: category button, layout, OK, Cancel.
	 */
	private ArrayList focusOrder;
	private int initResult;
	JScrollPane layoutScrollPane;
	private ArrayList categoryButtons;
	/**
	 * One GalleryButton list for a single-category view, or one list per category from 1 upward,
	 * at index category - 1, for the all-categories view.
	 */
	private ArrayList layoutButtons;

	/**
	 * currentLayout is read as {category, index}. With null, the dialog opens on category 1, index
	 * 0 and sets initialCategory to -1, so OK in insert mode takes the convert path.
	 */
	public JalsaLioDialog(Frame parent, boolean modal, AppWindow host, int[] currentLayout, boolean insertMode) {
		super(parent, modal);
		setTitle("\u9009\u62e9 JalsaLio \u56fe\u5f62"); // 选择 JalsaLio 图形
		this.host = host;
		this.insertMode = insertMode;
		currentCategory = currentLayout != null ? currentLayout[0] : 1;
		initialCategory = currentLayout != null ? currentLayout[0] : -1;
		currentLayoutIndex = currentLayout != null ? currentLayout[1] : 0;
		buildUi();
		// 695 is the sum of the column widths, 134 + 326 + 235. The height leaves room under the
		// 310-high columns for the buttons at y 317.
		initResult = init(initResult, 695, 339);
	}

	void buildUi() {
		panel.setOpaque(false);
		thumbnailPanel = new EPanel(null);
		thumbnailPanel.setBackground(Color.white);
		thumbnailPanel.setOpaque(true);
		thumbnailPanel.setPreferredSize(new Dimension(134, 310));
		layoutGroup = new EButtonGroup(LayoutCatalog.categoryNames.length, this, ok, this);
		layoutGroup.setMode(1);
		categoryButtons = new ArrayList();
		// Category buttons stack in the left column at 25-pixel steps from (11, 11), and index 0
		// starts selected.
		int cx = 11;
		int cy = 11;

		for (int i = 0; i < LayoutCatalog.categoryNames.length; i++) {
			GalleryToggleButton c = new GalleryToggleButton(this, LayoutCatalog.categoryNames[i],
					ResourceImages.getIcon(LayoutIconTable.iconIds[i]), i);
			categoryButtons.add(c);
			if (i == 0) {
				c.setSelected(true);
				selectedButton = c;
			}

			layoutGroup.add(c);
			EBeanUtilities.added(c, thumbnailPanel, cx, cy, 112, 25);
			cy += 25;
		}

		EBeanUtilities.added(thumbnailPanel, panel, 0, 0, 134, 310);
		thumbnailPanel.setBorder(BorderFactory.createEtchedBorder());
		layoutListPanel = new EPanel(null);
		layoutScrollPane = EBeanUtilities.getPane(layoutListPanel, 48);
		// 31 and 20 are the Swing ScrollPaneConstants values for no horizontal bar and an
		// as-needed vertical bar.
		layoutScrollPane.setHorizontalScrollBarPolicy(31);
		layoutScrollPane.setVerticalScrollBarPolicy(20);
		layoutScrollPane.getVerticalScrollBar().setUnitIncrement(72);
		EBeanUtilities.added(layoutScrollPane, panel, 134, 0, 326, 310);
		// The preview below reads selectedLayout, so currentCategory and currentLayoutIndex must
		// name an existing layout in category 1 or later.
		populateLayouts(0);
		detailPanel = new EPanel();
		detailPanel.setPreferredSize(new Dimension(235, 310));
		ImageIcon previewIcon = ThemePalette.getStyleIcon(selectedLayout.getColumn(),
				selectedLayout.getRow());
		previewLabel = new ELabel(previewIcon);
		previewLabel.setOpaque(true);
		previewLabel.setBackground(Color.WHITE);
		EBeanUtilities.added(previewLabel, detailPanel, 1, 1, 232, 191);
		descriptionLabel = new ELabel(selectedLayout.getToolTipText());
		descriptionLabel.setBackground(UIConstants.WINDOW_BACKCOLOR);
		EBeanUtilities.added(descriptionLabel, detailPanel, 3, previewLabel.getHeight(), 235, 20);
		EPanel descPanel = new EPanel();
		descPanel.setPreferredSize(new Dimension(229, 96));
		descPanel.setBorder(BorderFactory.createEtchedBorder());
		descriptionArea = new ETextArea(229, 96, true);
		descriptionArea.setBackground(UIConstants.WINDOW_BACKCOLOR);
		descriptionArea.setFont(UIConstants.FONT);
		descriptionArea.setEditable(false);
		descriptionArea.setFocusable(false);
		descriptionArea.setText(selectedLayout.getKey());
		descriptionArea.added(descPanel, 0, 0);
		EBeanUtilities.added(descPanel, detailPanel, 3, descriptionLabel.getY() + 20, 229, 96);
		EBeanUtilities.added(detailPanel, panel, 460, 0, 235, 310);
		detailPanel.setBorder(BorderFactory.createEtchedBorder());
		ok = new EButton("\u786e\u5b9a"); // 确定
		cancel = new EButton("\u53d6\u6d88"); // 取消
		cancel.added(panel, 621, 317, this);
		ok.added(panel, 535, 317, this);
		ok.addActionListener(this);
		cancel.addActionListener(this);
		// Focus starts logically on the selected category button. The real focus request is queued
		// with invokeLater and runs after the current event.
		focusOwner = selectedButton;
		SwingUtilities.invokeLater(new GalleryFocusTask(this));
		focusOrder = new ArrayList();
		focusOrder.add(selectedButton);
		focusOrder.add(selectedLayout);
		focusOrder.add(ok);
		focusOrder.add(cancel);
	}

	/**
	 * Rebuilds the middle column for one category, or for all categories when categoryIndex is 0,
	 * and refills layoutButtons. Buttons are 72 by 57, four to a row, at x 11, 83, 155 and 227.
	 */
	void populateLayouts(int categoryIndex) {
		layoutListPanel.removeAll();
		if (layoutButtons != null) {
			layoutButtons.clear();
		} else {
			layoutButtons = new ArrayList();
		}

		int cx = 11;
		int cy = 11;
		// Stays 0 unless a button matches. Every row top is at least 11 in the single view and 20
		// in the all view, so 0 means no match.
		int scrollTarget = 0;
		if (categoryIndex == 0) {
			// all categories, each under its own caption
			cy = 0;

			// Index 0 is this combined view itself, so captions start at category 1.
			for (int cat = 1; cat < LayoutCatalog.categoryNames.length; cat++) {
				ELabel category = new ELabel(LayoutCatalog.categoryNames[cat]);
				EBeanUtilities.added(category, layoutListPanel, cx, cy, 326, 20);
				cy += 20;
				EPanel categoryPanel = new EPanel();
				categoryPanel.setBackground(Color.white);
				categoryPanel.setOpaque(true);
				Object[] items = ThemePalette.buildStyleItems(cat);
				// y is the position inside categoryPanel, starting 6 pixels down. cy is the
				// absolute y in layoutListPanel, and itemHeight keeps the panel top just under its
				// caption.
				int y = 0;
				y = y + 6;
				int itemHeight = cy;
				ArrayList buttons = new ArrayList();

				for (int i = 1; i <= items.length; i++) {
					Object[] item = (Object[]) items[i - 1];
					GalleryButton buttonX = new GalleryButton(this, (ImageIcon)item[0], (String)item[1], cat, i - 1,
							ThemePalette.getStyleDescription(cat, i - 1));
					buttons.add(buttonX);
					EBeanUtilities.added(buttonX, categoryPanel, cx, y, 72, 57);
					if (cat == currentCategory && i == currentLayoutIndex + 1) {
						selectedLayout = buttonX;
						buttonX.setChosen(true);
						scrollTarget = cy;
					}

					if (i % 4 == 0) {
						cx = 11;
					} else {
						cx += 72;
					}

					// A new row opens only while items remain, so a count that is a multiple of
					// four leaves no empty row.
					if (i < items.length) {
						if (i % 4 == 0) {
							y += 57;
							cy += 57;
						}
					}
				}

				layoutButtons.add(buttons);
				// Example with five items starting at cy0: one wrap gives y 126 and cy cy0 + 146.
				// That is the bottom of the panel placed at cy0 + 20 with height 126, so the next
				// caption follows directly. cx resets because the last row may end mid-row.
				cx = 11;
				cy += 69;
				y += 63;
				EBeanUtilities.added(categoryPanel, layoutListPanel, 0, itemHeight, 305, y);
			}
		} else {
			EPanel categoryPanel = new EPanel();
			categoryPanel.setBackground(Color.white);
			categoryPanel.setOpaque(true);
			Object[] items = ThemePalette.buildStyleItems(categoryIndex);
			ArrayList buttons = new ArrayList();

			for (int ix = 1; ix <= items.length; ix++) {
				Object[] item = (Object[]) items[ix - 1];
				GalleryButton buttonX = new GalleryButton(this, (ImageIcon)item[0], (String)item[1], categoryIndex,
						ix - 1, ThemePalette.getStyleDescription(categoryIndex, ix - 1));
				buttons.add(buttonX);
				EBeanUtilities.added(buttonX, categoryPanel, cx, cy, 72, 57);
				if (categoryIndex == currentCategory && ix == currentLayoutIndex + 1) {
					selectedLayout = buttonX;
					buttonX.setChosen(true);
					scrollTarget = cy;
				}

				if (ix % 4 == 0) {
					cx = 11;
				} else {
					cx += 72;
				}

				if (ix < items.length) {
					if (ix % 4 == 0) {
						cy += 57;
					}
				}
			}

			layoutButtons.add(buttons);
			// Adds the last row. With 13 items, rows start at 11, 68, 125 and 182, so cy becomes
			// 239 and the height takes the 289 minimum.
			cy += 57;
			EBeanUtilities.added(categoryPanel, layoutListPanel, 0, 0, 305, Math.max(289, cy));
		}

		// Revalidate and repaint are needed after removeAll and re-adding children, so the scroll
		// pane picks up the new extent.
		layoutListPanel.setPreferredSize(new Dimension(305, Math.max(289, cy)));
		layoutListPanel.revalidate();
		layoutListPanel.repaint();
		if (scrollTarget != 0) {
			layoutScrollPane.getViewport().setViewPosition(new Point(this.getBounds().x, scrollTarget));
		}

	}

	@Override
	protected void close() {
		// Clears and nulls the panels, lists, selections and host once the superclass has closed,
		// and disposes the description area.
		super.close();
		if (thumbnailPanel != null) {
			thumbnailPanel.removeAll();
			thumbnailPanel = null;
		}

		if (layoutListPanel != null) {
			layoutListPanel.removeAll();
			layoutListPanel = null;
		}

		if (detailPanel != null) {
			detailPanel.removeAll();
			detailPanel = null;
		}

		if (focusOrder != null) {
			focusOrder.clear();
			focusOrder = null;
		}

		if (categoryButtons != null) {
			categoryButtons.clear();
			categoryButtons = null;
		}

		if (layoutButtons != null) {
			layoutButtons.clear();
			layoutButtons = null;
		}

		selectedButton = null;
		selectedLayout = null;
		pendingLayout = null;
		focusOwner = null;
		previewLabel = null;
		descriptionLabel = null;
		if (descriptionArea != null) {
			descriptionArea.dispose();
			descriptionArea = null;
		}

		layoutScrollPane = null;
		selectedColor = null;
		accentColor = null;
		host = null;
		dialog = null;
	}

	/**
	 * OK acts only when a layout is chosen. When insertMode is false, a new JalsaLio is inserted.
	 * When it is true and initialCategory is -1, the first selected shape is converted, so at
	 * least one shape must be selected. Otherwise the current JalsaLio's layout is changed.
	 */
	public void actionPerformed(ActionEvent event) {
		Object trigger = event.getSource();
		if (trigger == ok) {
			int layoutId;
			int layoutColor;
			if (selectedLayout != null) {
				// styleType is the column less one. layoutId comes from ThemePalette.valueAt on
				// the column and row, the same form used for the current layout below.
				int styleType = selectedLayout.getColumn() - 1;
				layoutId = ThemePalette.valueAt(styleType + 1, selectedLayout.getRow());
				if (!insertMode) {
					JalsaLioEditor.getInstance(host).insertJalsaLio(host.getShapeMediator(), styleType, layoutId);
				} else {
					if (initialCategory == -1) {
						IShapeMediator mediator = host.getShapeMediator();
						ISolidObject[] selectedShapes = mediator.getSelectedObjects();
						JalsaLioEditor.getInstance(host).convertShapeToJalsaLio(mediator, selectedShapes[0], styleType,
								layoutId);
					} else {
						// A relayout happens only when the chosen value differs from the one the
						// dialog opened with, so choosing the same layout changes nothing.
						layoutColor = ThemePalette.valueAt(currentCategory, currentLayoutIndex);
						if (layoutId != layoutColor) {
							IShapeMediator mediator = host.getShapeMediator();
							ISolidObject targetShape;
							// Target lookup order: the current canvas, then the parent of the
							// object being edited, then the selected JalsaLio canvas from the auto
							// shape manager.
							if (mediator == null) {
								targetShape = null;
							} else {
								targetShape = mediator.getCurrentCanvas();
							}

							if (targetShape == null && mediator != null && mediator.getView() != null
									&& mediator.getView().isEditing()) {
								ISolidObject editObj = mediator.getView().getEditObject();
								if (editObj.getObjectType() == 21) {
									targetShape = (ISolidObject) editObj.getParentObject();
								}
							}

							if (targetShape == null) {
								targetShape = host.getAutoShapeManager().objectInfo.getSelectJalsaLioCanvas(null);
							}

							JalsaLioEditor.getInstance(host).changeLayout(mediator, styleType, (JalsaLioShape) targetShape,
									layoutId);
						}
					}
				}
			}

			// Closes after OK even when no layout is chosen or nothing changed.
			this.close();
		} else if (trigger == cancel) {
			this.close();
		}

	}

	@Override
	public boolean processKey(KeyEvent event, int flags) {
		// Tab, arrows and Enter are handled here and return true. Any other key goes to the
		// superclass.
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.VK_TAB) {
			boolean shiftDown = event.isShiftDown();
			// An owner missing from focusOrder gives -1. Tab then lands on index 0, and Shift-Tab
			// on -2, which wraps to Cancel.
			int focusIndex = focusOrder.indexOf(focusOwner);
			if (!shiftDown) {
				++focusIndex;
				if (focusIndex >= focusOrder.size()) {
					focusIndex = 0;
				}
			} else {
				--focusIndex;
				if (focusIndex < 0) {
					focusIndex = focusOrder.size() - 1;
				}
			}

			focusOwner = (Component) focusOrder.get(focusIndex);
			SwingUtilities.invokeLater(new PopupFocusTask(this));
			return true;
		} else if (keyCode != KeyEvent.VK_LEFT && keyCode != KeyEvent.VK_RIGHT && keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN) {
			if (keyCode == KeyEvent.VK_ENTER) {
				// Enter follows exactly the OK path.
				this.actionPerformed(new ActionEvent(ok, 0, ""));
				return true;
			} else {
				return super.processKey(event, flags);
			}
		} else {
			int targetIndex;
			// With a category button as owner, down and right step forward and up and left step
			// back, wrapping at both ends. With OK or Cancel as owner, arrows are consumed with no
			// effect.
			if (focusOwner instanceof GalleryToggleButton) {
				targetIndex = categoryButtons.indexOf(focusOwner);
				targetIndex = (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_RIGHT) ? targetIndex + 1 : targetIndex - 1;
				if (targetIndex < 0) {
					targetIndex = categoryButtons.size() - 1;
				} else if (targetIndex >= categoryButtons.size()) {
					targetIndex = 0;
				}

				((GalleryToggleButton) categoryButtons.get(targetIndex)).choose();
				SwingUtilities.invokeLater(new DialogFocusTask(this));
			} else if (focusOwner instanceof GalleryButton) {
				// The neighbouring layout is chosen and the right column redrawn to match it.
				findNeighborLayout(keyCode).choose();
				refreshPreview();
			}

			return true;
		}
	}

	/**
	 * Copies the selected layout's icon, tool tip and key into the right column. Does nothing
	 * without a selection.
	 */
	void refreshPreview() {
		if (selectedLayout != null) {
			previewLabel.setIcon(ThemePalette.getStyleIcon(selectedLayout.getColumn(), selectedLayout.getRow()));
			descriptionLabel.setText(selectedLayout.getToolTipText());
			descriptionArea.setText(selectedLayout.getKey());
			descriptionArea.revalidate();
			detailPanel.repaint();
		}

	}

	/**
	 * Item counts for categories 1 to 8, and 0 for any other. findNeighborLayout indexes lists
	 * with them, so each must equal the number of buttons created for that category.
	 */
	int layoutCapacity(int category) {
		switch (category) {
		case 1:
			return 36;
		case 2:
			return 44;
		case 3:
			return 16;
		case 4:
			return 13;
		case 5:
			return 37;
		case 6:
			return 4;
		case 7:
			return 4;
		case 8:
			return 31;
		default:
			return 0;
		}
	}

	// layouts sit in rows of four; moving past either end wraps to the neighbouring category
	GalleryButton findNeighborLayout(int direction) {
		// column serves as the one-based category and row as the index within it. col is the
		// position in a row of four.
		int cat = this.selectedLayout.column;
		int idx = this.selectedLayout.row;
		int cap = layoutCapacity(cat);
		int col = idx % 4;
		if (direction == KeyEvent.VK_DOWN) {
			// One list means the single view. Down from the last row goes to the top row: cap 13,
			// idx 10 gives 14, past the end, so col 2.
			if (layoutButtons.size() == 1) {
				return (GalleryButton) ((ArrayList) layoutButtons.get(0))
						.get(idx + 4 < cap ? idx + 4 : col);
			} else if (idx + 4 < cap) {
				return (GalleryButton) ((ArrayList) layoutButtons.get(cat - 1)).get(idx + 4);
			} else {
				// cat + 1 - 1 is the next category's list index. It wraps to the first list and
				// keeps the column.
				cat = cat + 1 - 1;
				if (cat >= layoutButtons.size()) {
					cat = 0;
				}

				return (GalleryButton) ((ArrayList) layoutButtons.get(cat)).get(col);
			}
		} else if (direction == KeyEvent.VK_UP) {
			if (layoutButtons.size() == 1) {
				if (idx - 4 >= 0) {
					return (GalleryButton) ((ArrayList) layoutButtons.get(0)).get(idx - 4);
				} else {
					// Up from the top row goes to the same column of the last row, or the row
					// before if that slot is past the end. With cap 13, idx 2 gives 14, too far,
					// so 10, and idx 0 gives 12.
					int rowIdx = cap / 4;
					int wrapIdx = rowIdx * 4 + col;
					if (wrapIdx >= cap) {
						wrapIdx = (rowIdx - 1) * 4 + col;
					}

					return (GalleryButton) ((ArrayList) layoutButtons.get(0)).get(wrapIdx);
				}
			} else if (idx - 4 >= 0) {
				return (GalleryButton) ((ArrayList) layoutButtons.get(cat - 1)).get(idx - 4);
			} else {
				// cat - 1 - 1 is the previous category's list index, wrapping to the last list.
				// Its own capacity sets the last-row slot.
				cat = cat - 1 - 1;
				if (cat < 0) {
					cat = layoutButtons.size() - 1;
				}

				cap = layoutCapacity(cat + 1);
				int rowIdx = cap / 4;
				int wrapIdx = rowIdx * 4 + col;
				if (wrapIdx >= cap) {
					wrapIdx = (rowIdx - 1) * 4 + col;
				}

				return (GalleryButton) ((ArrayList) layoutButtons.get(cat)).get(wrapIdx);
			}
		} else if (direction == KeyEvent.VK_LEFT) {
			idx = idx - 1;
			if (layoutButtons.size() == 1) {
				return (GalleryButton) ((ArrayList) layoutButtons.get(0))
						.get(idx < 0 ? cap - 1 : idx);
			} else {
				// Stepping before index 0 moves to the last item of the previous category,
				// wrapping from the first category to the last.
				int listIdx = idx < 0 ? cat - 1 - 1 : cat - 1;
				if (listIdx < 0) {
					listIdx = layoutButtons.size() - 1;
				}

				if (idx < 0) {
					idx = layoutCapacity(listIdx + 1) - 1;
				}

				return (GalleryButton) ((ArrayList) layoutButtons.get(listIdx)).get(idx);
			}
		} else {
			idx = idx + 1;
			if (layoutButtons.size() == 1) {
				return (GalleryButton) ((ArrayList) layoutButtons.get(0)).get(idx >= cap ? 0 : idx);
			} else {
				// Stepping past the end moves to index 0 of the next category's list, wrapping to
				// the first.
				int listIdx = idx >= cap ? cat + 1 - 1 : cat - 1;
				if (listIdx >= layoutButtons.size()) {
					listIdx = 0;
				}

				if (idx >= cap) {
					idx = 0;
				}

				return (GalleryButton) ((ArrayList) layoutButtons.get(listIdx)).get(idx);
			}
		}
	}

	/**
	 * Group selection goes through the same choose() call the arrow keys use.
	 */
	public void selected(EButtonGroup group, int index) {
		if (group == layoutGroup) {
			((GalleryToggleButton) layoutGroup.buttons[index]).choose();
		}

	}


}
