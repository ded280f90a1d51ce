/*
 * Runs the border-settings panel of BorderDialog. It has three preset buttons (none, outer,
 * inner), a two-column grid of twelve line-style buttons with a color box, toggle buttons for each
 * border line, and mouse hit-testing on the preview canvas. Toggle, preset and canvas actions
 * write into the shared BorderSetting and repaint the canvas, which draws from it. A side gets the
 * current style code, line width and color-box color when it is switched on, and style -1 with
 * visibility off when it is switched off. Callers construct the panel, then call buildLayout,
 * which builds the controls, loads the toggles and style from the settings, and queues run to
 * reload with the dialog's auto-color flag.
 */
package app.dialog.border;

import emo.commonkit.font.CommonFontMetrics;
import emo.commonkit.font.FontUtil;
import emo.ebeans.ColorBox;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EButton;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ETextArea;
import emo.ebeans.EToggleButton;
import emo.ebeans.UIConstants;
import emo.system.MessageBox;
import emo.system.ResourceImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import app.format.border.BorderSetting;

public class BorderSettingPanel extends EPanel implements ActionListener, MouseListener, Runnable {
    protected static final int PANEL_WIDTH = 188;

    private final int PREVIEW_SIZE = 50;
    /**
     * Hosting dialog. It supplies host options, dialog and route modes, layout coordinates, the OK
     * button and the border helper used by resetStyle.
     */
    public BorderDialog owner;
    private ELabel noneLabel, outerLabel, innerLabel;
    private ColorBox colorBox;
    private BorderPreviewCanvas canvas;
    /**
     * Read from the host options in the constructor, and left null when the owner has no host. It
     * colors the style icons when they are built and is restored by resetStyle. loadSettings(true)
     * sets it to null.
     */
    private Color defaultColor;
    /**
     * Color last chosen in the box or read from a side's settings. applyColorToStyles does nothing
     * while this is null or equal to defaultColor.
     */
    private Color selectedColor;
    private EToggleButton topToggle, bottomToggle, leftToggle, rightToggle;
    /**
     * createToggles builds these only for some selection shapes, so each of them can be null and
     * every use checks first.
     */
    private EToggleButton diagonalLeftToggle, diagonalRightToggle, horizontalInnerToggle, verticalInnerToggle;
    private EButton clearButton;
    /**
     * Border model edited in place by every apply method. resetStyle can replace it with the
     * object the border helper returns.
     */
    private BorderSetting borderSettings;
    /**
     * Width written, together with styleIndex, to each side that is switched on. The starting
     * value 0.75 equals lineWidths[5], the default table entry.
     */
    private float lineWidth = 0.75f;
    /**
     * styleIndex holds a line-style code taken from styleIndexes, not a position in styleButtons.
     * borderType is captured from getBorderKind in buildLayout and is the value mousePressed
     * compares with 0.
     */
    private int styleIndex = 0, borderType;
    /**
     * initialized becomes true only at the end of buildLayout, so actions fired while the panel is
     * being built do not set modified. modified is read through isModified.
     */
    private boolean initialized, modified;
    /**
     * contentX is the left edge of the preset area. Each preset button is 50 by 40 pixels.
     */
    private int contentX = 155, buttonWidth = 50,buttonHeight=40;
    private EButton noneButton;
    private EButton outerButton;
    private EButton innerButton;
    /**
     * One button per entry of styleIndexes. Each button's icon draws that entry's line.
     */
    private JButton[] styleButtons;
    /**
     * Position in styleButtons of the last style clicked, starting at 0. It is used only to tell a
     * new choice from a repeated one.
     */
    private int selectedStyle;
    /**
     * Parallel to lineWidths: entry i gives the style code and entry i of lineWidths gives the
     * width for button i. Entry 5 is code 0 with width 0.75, which serves as the default style
     * throughout.
     */
    private int[] styleIndexes ={1, 2, 5, 4, 2, 0, 5, 4, 2, 0, 0, 6};
    /**
     * Twelve widths matching the twelve style codes. buildStylePanel splits the twelve entries
     * into two columns of six rows.
     */
    private float[] lineWidths = {0.25f,0.5f,0.5f,0.5f,0.25f,0.75f,1.5f,1.5f,1.5f,1.5f,2.25f,0.75f};

    /**
     * Stores the owner, the settings and the preview canvas but builds nothing. buildLayout must
     * be called before any other method, because the controls it creates are used without null
     * checks.
     */
    public BorderSettingPanel(BorderDialog owner, BorderSetting bs,
            BorderPreviewCanvas borderPreviewCanvas
    ) {
        this.owner = owner;
        if (owner.getHost() != null)
        	defaultColor = owner.getHost().getOptions().getDefaultColor();
        
        borderSettings = bs;
        canvas = borderPreviewCanvas;
    }

    /**
     * Lays the controls out at absolute pixel positions. The order matters: buildStylePanel and
     * createToggles must run before loadSettings, because loading reads and writes the color box,
     * the style buttons and the toggles.
     */
    public void buildLayout() {
    	// Firstly, enable the listeners for user to get some intuitive
    	// information from the preview canvas.
    	canvas.addMouseListener(this);

    	// Secondly, start to initialize the panel layout.
    	borderType = borderSettings.getBorderKind();
    	
    	setLayout(null);
    	
    	// the builtin borders box
    	ELabel buildinLabel = new ELabel("设置:");
    	buildinLabel.added(this, contentX, 0);

    	// Width of both separator lines: label width plus 146. For example, a label 30 pixels wide
    	// gives 176.
    	int combWidth = 122 + buildinLabel.getWidth() + 24;
    	int startX = contentX;

    	startX += buildinLabel.getWidth();
    	// Kept so that the separator drawn later beside the preview label starts at the same x as
    	// this one.
    	int separatorX = startX;
    	JSeparator jSeparator = new JSeparator(JSeparator.HORIZONTAL);
    	EBeanUtilities.added(jSeparator, this, startX,
    			buildinLabel.getY() + buildinLabel.getHeight() / 2, combWidth, 4);

    	// Top of the preset button row: 6 pixels below the bottom of the label.
    	int Y = buildinLabel.getY() + buildinLabel.getHeight() + 6;

    	// none button.
    	noneButton = new EButton();
    	noneButton.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
    	noneButton.setIcon(ResourceImages.getImage(5399));
    	noneButton.setMnemonic('N');
    	noneButton.added(this, startX, Y, buttonWidth,owner);

    	// outer button.
    	outerButton = new EButton();
    	outerButton.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
    	outerButton.setIcon(ResourceImages.getImage(5400));
    	outerButton.setMnemonic('O');
    	// Each later preset button starts buttonWidth + 8, that is 58 pixels, right of the one
    	// before it.
    	startX += buttonWidth + 8;
    	outerButton.added(this, startX, Y, buttonWidth,owner);

    	// inner button.
    	innerButton = new EButton();
    	innerButton.setPreferredSize(new Dimension(buttonWidth, buttonHeight));
    	innerButton.setIcon(ResourceImages.getImage(5402));
    	innerButton.setMnemonic('I');
    	startX += buttonWidth + 8;
    	innerButton.added(this, startX, Y, buttonWidth,owner);

    	// 内部按钮仅在可设置内部边框时可用
    	if (borderSettings.isExtLining() || owner.getDialogMode() > 0) {
    		// The inner preset is disabled when the settings report ext lining or when the dialog
    		// mode is positive. Otherwise it is enabled.
    		innerButton.setEnabled(false);
    	} else {
    		innerButton.setEnabled(true);
    	}

    	Y = noneButton.getY() + noneButton.getHeight();
    	// Font metrics measure each caption so that it can be centered under its button.
    	CommonFontMetrics fm = (CommonFontMetrics) FontUtil
    			.getFontMetrics(UIConstants.FONT);

    	noneLabel = new ELabel("无(N)", 'N');
    	int width = fm.stringWidth("无(N)");
    	// Centers the caption under its 50-pixel button. A caption 30 pixels wide starts 10 pixels
    	// in; a caption wider than the button gives a negative offset and hangs out on both sides.
    	int bx = noneButton.getX() + (buttonWidth - width) / 2;
    	noneLabel.added(this, bx, Y);

    	// outer button label
    	outerLabel = new ELabel("外框(O)", 'O');
    	width = fm.stringWidth("外框(O)");
    	bx = outerButton.getX() + (buttonWidth - width) / 2;
    	outerLabel.added(this, bx, Y);

    	// inner button label
    	innerLabel = new ELabel("内部(I)", 'I');
    	width = fm.stringWidth("内部(I)");
    	bx = innerButton.getX() + (buttonWidth - width) / 2;
    	innerLabel.added(this, bx, Y);

    	ELabel previewLabel = new ELabel("预览:");
    	previewLabel.added(this, contentX, 90);

    	jSeparator = new JSeparator(JSeparator.HORIZONTAL);
    	EBeanUtilities.added(jSeparator, this, separatorX,
    			previewLabel.getY() + previewLabel.getHeight() / 2, combWidth, 4);

    	buildStylePanel();

    	// Mode 0 shows a tip text at the bottom of the panel. Every other mode shows a clear
    	// button instead, so clearButton exists only outside mode 0.
    	if (owner.getDialogMode() == 0) {
    		// Tip at the below of border dialog.
    		String tip = "\n单击预置选项、预览草图及上面的按钮可以添加边框样式。";
    		// The tip is 16 pixels narrower than the dialog, with an 8-pixel margin on each side.
    		new ETextArea(tip, this, 8, 266, owner.dialogWidth - 16, 40);
    	} else {
    		clearButton = new EButton("清除(R)", 'R');
    		clearButton.added(this, owner.dialogWidth - 8 - 74, 274,owner);
    		clearButton.addActionListener(this);
    	}
    	createToggles();

    	// First load, without auto color: it copies side visibility into the toggles and picks a
    	// style and color. invokeLater then runs run, which loads again with the owner's
    	// auto-color flag once the current event finishes.
    	loadSettings(false);
    	syncToggles();
    	SwingUtilities.invokeLater(this);

    	canvas.repaint();
    	// Listeners are attached only after the initial load and the canvas repaint.
    	colorBox.addActionListener(this);

    	topToggle.addActionListener(this);
    	bottomToggle.addActionListener(this);
    	leftToggle.addActionListener(this);
    	rightToggle.addActionListener(this);

    	noneButton.addActionListener(this);
    	innerButton.addActionListener(this);
    	outerButton.addActionListener(this);

    	// The optional inner and diagonal toggles get a listener only when createToggles built
    	// them.
    	if (horizontalInnerToggle != null)
    		horizontalInnerToggle.addActionListener(this);
    	if (verticalInnerToggle != null)
    		verticalInnerToggle.addActionListener(this);
    	if (diagonalLeftToggle != null)
    		diagonalLeftToggle.addActionListener(this);
    	if (diagonalRightToggle != null)
    		diagonalRightToggle.addActionListener(this);

    	// Focus chain: color box, top, horizontal inner, bottom, left diagonal, left, vertical
    	// inner, right, right diagonal, then the clear button or the dialog's OK button. Any
    	// optional toggle that does not exist is skipped.
    	setNextFocusableComponent(styleButtons[0]);
    	colorBox.setNextFocusableComponent(topToggle);

    	if (horizontalInnerToggle != null) {
    		topToggle.setNextFocusableComponent(horizontalInnerToggle);
    		horizontalInnerToggle.setNextFocusableComponent(bottomToggle);
    	} else {
    		topToggle.setNextFocusableComponent(bottomToggle);
    	}

    	if (diagonalLeftToggle != null) {
    		bottomToggle.setNextFocusableComponent(diagonalLeftToggle);
    		diagonalLeftToggle.setNextFocusableComponent(leftToggle);
    	} else {
    		bottomToggle.setNextFocusableComponent(leftToggle);
    	}

    	if (verticalInnerToggle != null) {
    		leftToggle.setNextFocusableComponent(verticalInnerToggle);
    		verticalInnerToggle.setNextFocusableComponent(rightToggle);
    	} else {
    		leftToggle.setNextFocusableComponent(rightToggle);
    	}

    	if (diagonalRightToggle != null) {
    		rightToggle.setNextFocusableComponent(diagonalRightToggle);

    		if (clearButton != null) {
    			diagonalRightToggle.setNextFocusableComponent(clearButton);
    		} else {
    			diagonalRightToggle.setNextFocusableComponent(owner.ok);
    		}
    	} else {
    		rightToggle.setNextFocusableComponent(clearButton);
    	}

    	setNextFocusableComponent(styleButtons[0]);

    	// 标记初始化完成
    	initialized = true;
    }


	/**
	 * Builds the titled line group. It holds a style label, a bordered panel with the twelve style
	 * buttons in two columns, and the color box with its label.
	 */
	private void buildStylePanel() {
		EPanel panel = new EPanel("\u7ebf\u6761", owner.lineAreaWidth, owner.lineAreaHeight);
		panel.added(this, 8, 0);
		new ELabel("\u6837\u5f0f(S):", 'S').added(panel, 16, (20 - 4));
		// Half of the line area's width less 24. For example, a line area 200 pixels wide gives
		// lsW 88 and style buttons 80 pixels wide.
		int lsW = (owner.lineAreaWidth - 24) / 2;
		int LineSpaceHeight = 16;
		int x = 24, y = 20 + 14;
		int buttonwidth = lsW - 8;

		JPanel linePanel = new JPanel();
		linePanel.setBounds(x, y, 2 * lsW, LineSpaceHeight * 7);
		linePanel.setBackground(UIConstants.WINDOW_BACKCOLOR);
		linePanel.setBorder(BorderFactory.createEtchedBorder());
		linePanel.setLayout(null);
		add(linePanel);

		y += 3;

		styleButtons = new JButton[styleIndexes.length];
		// With twelve entries, rows is 6. Buttons 0 to 5 fill the left column at x 6, and buttons
		// 6 to 11 fill the right column at x 1 + lsW. Each row is 16 pixels high. For example, i 7
		// lands in the right column at y 8 + 16 = 24.
		int rows = styleIndexes.length/2;
		for (int i = 0; i < styleIndexes.length; i++) {
			styleButtons[i] = new JButton();
			// Each icon is 60 by 8 and draws the style code and width of entry i in defaultColor.
			// applyColorToStyles later casts these icons back to LineIcon.
			LineIcon li = new LineIcon(UIConstants.WINDOW_FONTCOLOR, 60, 8);
			li.setLineStyle(styleIndexes[i]);
			li.setDashOffset(lineWidths[i]);
			li.setColor(defaultColor);
			styleButtons[i].setIcon(li);
			styleButtons[i].setBackground(UIConstants.WINDOW_BACKCOLOR);
			styleButtons[i].setBorder(BorderFactory.createEmptyBorder());
			styleButtons[i].setFocusable(true);
			styleButtons[i].setBounds(i < rows ? 6 : 1 + lsW,
					8 + (i < rows ? i * LineSpaceHeight : (i-rows)* LineSpaceHeight),
							buttonwidth, LineSpaceHeight);
			styleButtons[i].addActionListener(this);
			// Inserted at index i, so the child order of linePanel matches the table order.
			linePanel.add(styleButtons[i], i);
		}
		// The mnemonic S moves focus into the grid at its first button.
		styleButtons[0].setMnemonic('S');

		int ySpace = 8;
		// The color row's y is the line panel's x plus its height plus 16. With x 24 and a height
		// of 7 × 16 = 112, that gives 152.
		int colorY = linePanel.getX() + linePanel.getHeight() + ySpace * 2;
		// The color box is 24 pixels narrower than the line area, and its automatic color is the
		// window font color.
		colorBox = new ColorBox(owner.lineAreaWidth - 3 * ySpace, 1);
		colorBox.setAutoColor(UIConstants.WINDOW_FONTCOLOR);
		colorBox.setMore("其他颜色(M)...", "其他颜色", 'M');
		colorBox.added(panel, ySpace * 2, colorY, new ELabel("颜色(C):", 'C'),
				-1, owner);
	}

    /**
	 * 同步按钮样式
	 */
	private void syncToggles() {
		// Acts only when the attribute state is 4; any other state leaves the toggles as they are.
		// The four outer toggles and an existing horizontal inner toggle follow the settings.
		// Kinds 3 and 2 then also update the diagonal toggles and, when the split or shape allows,
		// the inner toggles.
		int le = borderSettings.getAttributeState();
		if (le == 4) {
			topToggle.setSelected(borderSettings.isTopVisible());
			bottomToggle.setSelected(borderSettings.isBottomVisible());
			leftToggle.setSelected(borderSettings.isLeftVisible());
			rightToggle.setSelected(borderSettings.isRightVisible());
			if (horizontalInnerToggle != null)
				horizontalInnerToggle.setSelected(borderSettings.isInnerHorizontalVisible());
			// For kind 3, the horizontal inner toggle follows the settings under a both or
			// horizontal split, and the vertical one under a both or vertical split.
			if (borderSettings.getBorderKind() == 3) {
				diagonalLeftToggle.setSelected(borderSettings.isDiagonalLeftVisible());
				diagonalRightToggle.setSelected(borderSettings.isDiagonalRightVisible());
				if (borderSettings.isBothSplit() || borderSettings.isHorizontalSplit())
					horizontalInnerToggle.setSelected(borderSettings
							.isInnerHorizontalVisible());
				if (borderSettings.isBothSplit() || borderSettings.isVerticalSplit())
					verticalInnerToggle
							.setSelected(borderSettings.isInnerVerticalVisible());
			} else if (borderSettings.getBorderKind() == 2) {
				diagonalLeftToggle.setSelected(borderSettings.isDiagonalLeftVisible());
				diagonalRightToggle.setSelected(borderSettings.isDiagonalRightVisible());
				// For kind 2, the horizontal inner toggle needs a multi row-column or multi-row
				// shape and also a both or horizontal split.
				if ((borderSettings.isMultiRowColumn() ||
						borderSettings.isMultiRow())
						&& (borderSettings.isBothSplit() || borderSettings.isHorizontalSplit()))
					horizontalInnerToggle.setSelected(borderSettings
							.isInnerHorizontalVisible());
				// Because && binds tighter than ||, the trailing kind == 2 clause is always true
				// inside this branch. For kind 2 the test therefore reduces to a multi row-column
				// or multi-column shape.
				if ((borderSettings.isMultiRowColumn() || borderSettings.isMultiColumn())
						&& ((borderSettings.isBothSplit() || borderSettings.isVerticalSplit())
						&& borderSettings.getBorderKind() == 3
						|| borderSettings.getBorderKind() == 2))
					verticalInnerToggle
							.setSelected(borderSettings.isInnerVerticalVisible());
			}
		}
	}

	/**
	 * 添加边框样式按钮
	 */
    private void createToggles() {
    	// centerY is used as an x coordinate: top and bottom toggles sit at previewX + 12, at y
    	// 124 and 194. Left and right sit on row 238. Which optional toggles exist depends on the
    	// shape of the selection, tested in order. When no shape test matches, none of the inner
    	// or diagonal toggles is created.
    	int centerY = owner.previewX + 4;

    	topToggle = new EToggleButton(ResourceImages.getImage(1146), "");
    	topToggle.added(this,centerY + 8, 124);
    	topToggle.setType(true, '\0');
    	topToggle.setOpaque(false);

    	bottomToggle = new EToggleButton(ResourceImages.getImage(1139), "");
    	bottomToggle.added(this,centerY + 8, 162 + 32);
    	bottomToggle.setType(true, '\0');
    	bottomToggle.setOpaque(false);

    	leftToggle = new EToggleButton(ResourceImages.getImage(1140), "");
    	leftToggle.added(this,owner.leftX, 238);
    	leftToggle.setType(true, '\0');
    	leftToggle.setOpaque(false);

    	rightToggle = new EToggleButton(ResourceImages.getImage(1144), "");
    	rightToggle.added(this,owner.rightX, 238);
    	rightToggle.setType(true, '\0');
    	rightToggle.setOpaque(false);

    	if (borderSettings.isMultiRowColumn() || borderSettings.isCrossRange()) {
    		// Precedence reads this as (both or horizontal split, and kind 3) or (multi row-column
    		// and kind 2). A kind 2 cross range that is not multi row-column therefore gets no
    		// horizontal toggle.
    		if ((borderSettings.isBothSplit() || borderSettings.isHorizontalSplit()) && borderSettings.getBorderKind() == 3
    				|| borderSettings.isMultiRowColumn()
    				&& borderSettings.getBorderKind() == 2) {
    			// In this layout the horizontal inner toggle sits at y 159, between top and
    			// bottom. The multi-row layout below places it at y 165.
    			horizontalInnerToggle = new EToggleButton(ResourceImages.getImage(1142), "");
    			horizontalInnerToggle.added(this,topToggle.getX(), 159);
    			horizontalInnerToggle.setType(true, '\0');
    			horizontalInnerToggle.setOpaque(false);
    		}

    		// Same rule as the horizontal toggle, but using the vertical split.
    		if ((borderSettings.isBothSplit() || borderSettings.isVerticalSplit())
    				&& borderSettings.getBorderKind() == 3
    				|| borderSettings.isMultiRowColumn()
    				&& borderSettings.getBorderKind() == 2) {
    			verticalInnerToggle = new EToggleButton(ResourceImages.getImage(1143), "");
    			verticalInnerToggle.added(this,owner.innerX, 238);
    			verticalInnerToggle.setType(true, '\0');
    			verticalInnerToggle.setOpaque(false);
    		}
    		// Both diagonal toggles exist for every shape handled here, so only the inner toggles
    		// can be missing in these branches.
    		diagonalLeftToggle = new EToggleButton(ResourceImages.getImage(1141), "");
    		diagonalLeftToggle.added(this,topToggle.getX(), 238);
    		diagonalLeftToggle.setType(true, '\0');
    		diagonalLeftToggle.setOpaque(false);

    		diagonalRightToggle = new EToggleButton(ResourceImages.getImage(1145), "");
    		diagonalRightToggle.added(this,owner.diagonalX + 8, 238);
    		diagonalRightToggle.setType(true, '\0');
    		diagonalRightToggle.setOpaque(false);

    	} else if (borderSettings.isSingleCell()) {
    		// A single cell has no inner lines, so only the two diagonals are built.
    		diagonalLeftToggle = new EToggleButton(ResourceImages.getImage(1141), "");
    		diagonalLeftToggle.added(this,topToggle.getX(), 238);
    		diagonalLeftToggle.setType(true, '\0');
    		diagonalLeftToggle.setOpaque(false);

    		diagonalRightToggle = new EToggleButton(ResourceImages.getImage(1145), "");
    		diagonalRightToggle.added(this,owner.diagonalX + 8, 238);
    		diagonalRightToggle.setType(true, '\0');
    		diagonalRightToggle.setOpaque(false);
    	} else if (borderSettings.isMultiColumn()) {
    		// For multi-column selections the vertical inner toggle is built for any kind 2, or
    		// for kind 3 with a both or vertical split.
    		if ((borderSettings.isBothSplit() || borderSettings.isVerticalSplit())
    				&& borderSettings.getBorderKind() == 3
    				|| borderSettings.getBorderKind() == 2) {
    			verticalInnerToggle = new EToggleButton(ResourceImages.getImage(1143), "");
    			verticalInnerToggle.added(this,owner.innerX, 238);
    			verticalInnerToggle.setType(true, '\0');
    			verticalInnerToggle.setOpaque(false);
    		}

    		diagonalLeftToggle = new EToggleButton(ResourceImages.getImage(1141), "");
    		diagonalLeftToggle.added(this,topToggle.getX(), 238);
    		diagonalLeftToggle.setType(true, '\0');
    		diagonalLeftToggle.setOpaque(false);

    		diagonalRightToggle = new EToggleButton(ResourceImages.getImage(1145), "");
    		diagonalRightToggle.added(this,owner.diagonalX + 8, 238);
    		diagonalRightToggle.setType(true, '\0');
    		diagonalRightToggle.setOpaque(false);
    	} else if (borderSettings.isMultiRow()) {
    		// For multi-row selections the horizontal inner toggle depends only on a both or
    		// horizontal split, whatever the kind.
    		if (borderSettings.isBothSplit() || borderSettings.isHorizontalSplit()) {
    			horizontalInnerToggle = new EToggleButton(ResourceImages.getImage(1142), "");
    			horizontalInnerToggle.added(this,topToggle.getX(), 165);
    			horizontalInnerToggle.setType(true, '\0');
    			horizontalInnerToggle.setOpaque(false);
    		}

    		diagonalLeftToggle = new EToggleButton(ResourceImages.getImage(1141), "");
    		diagonalLeftToggle.added(this,topToggle.getX(), 238);
    		diagonalLeftToggle.setType(true, '\0');
    		diagonalLeftToggle.setOpaque(false);

    		diagonalRightToggle = new EToggleButton(ResourceImages.getImage(1145), "");
    		diagonalRightToggle.added(this,owner.diagonalX + 8, 238);
    		diagonalRightToggle.setType(true, '\0');
    		diagonalRightToggle.setOpaque(false);
    	}
	}


	/**
	 * 用所选颜色刷新线条样式按钮的图标
	 */
	private void applyColorToStyles() {
		// Recolors every style icon with selectedColor and repaints each button. When
		// selectedColor is null or equal to defaultColor, it returns early and the icons keep
		// whatever color they last had.
		if (selectedColor == null || selectedColor.equals(defaultColor))
			return;

		int size = styleButtons.length;
		for (int i = 0; i < size; i++) {
			LineIcon icon = (LineIcon) styleButtons[i].getIcon();
			icon.setColor(selectedColor);
			styleButtons[i].revalidate();
			styleButtons[i].repaint();
		}
	}

    /**
     * With bAuto true, it clears defaultColor and the color box and stops for attribute state 4 or
     * 0. For any other state it writes the current style to the checked sides and repaints. With
     * bAuto false, it copies every side's visibility into its toggle, then picks the style, width
     * and color according to the attribute state.
     */
    private void loadSettings(boolean bAuto) {
		int le = borderSettings.getAttributeState();
		// Auto-color path, reached through run when the owner reports auto color.
		if (bAuto) {//自动
			defaultColor = null;
			colorBox.setColor(defaultColor);

			// States 4 and 0 keep their sides as loaded. Any other state has the current style and
			// color pushed onto the checked sides.
			if (le == 4 || le == 0) {
             	return;
            }

			// Style and visibility go first, then the full per-side values through
			// applySelectedBorders.
			applySelectedValues();
			applySelectedBorders();

			canvas.repaint();
		} else {//手动
            // The optional toggles are set only when createToggles built them.
            leftToggle.setSelected(borderSettings.isLeftVisible());
			topToggle.setSelected(borderSettings.isTopVisible());
			bottomToggle.setSelected(borderSettings.isBottomVisible());
			rightToggle.setSelected(borderSettings.isRightVisible());
			if (verticalInnerToggle != null)
				verticalInnerToggle.setSelected(borderSettings.isInnerVerticalVisible());
			if (horizontalInnerToggle != null)
				horizontalInnerToggle.setSelected(borderSettings.isInnerHorizontalVisible());
			if (diagonalLeftToggle != null)
				diagonalLeftToggle.setSelected(borderSettings.isDiagonalLeftVisible());
			if (diagonalRightToggle != null)
				diagonalRightToggle.setSelected(borderSettings.isDiagonalRightVisible());

			// State 0 clears the color and falls back to default entry 5. Focus moves to that
			// style button so it shows as the starting choice.
			if (le == 0) {
                selectedColor = null;
                colorBox.setColor(selectedColor);
				if (!bAuto) {
                    styleIndex = styleIndexes[5];
					styleButtons[5].requestFocus();
				}
			} else if (le == 4) {
				// In dialog mode -1 the style, width and color are left unchanged. Otherwise they
				// come from the first visible side, tested in this order: left, top, bottom,
				// right, inner vertical, inner horizontal, left diagonal, right diagonal. For
				// example, with only bottom and right visible, the bottom side's values are used.
				if (owner.getDialogMode() != -1) {
					if (borderSettings.isLeftVisible()) {
						styleIndex = borderSettings.getLeftStyle();
						lineWidth = borderSettings.getLeftWidth();
						selectedColor = borderSettings.getLeftColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isTopVisible()) {
						styleIndex = borderSettings.getTopStyle();
						lineWidth = borderSettings.getTopWidth();
						selectedColor = borderSettings.getTopColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isBottomVisible()) {
						styleIndex = borderSettings.getBottomStyle();
						lineWidth = borderSettings.getBottomWidth();
						selectedColor = borderSettings.getBottomColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isRightVisible()) {
						styleIndex = borderSettings.getRightStyle();
						lineWidth = borderSettings.getRightWidth();
						selectedColor = borderSettings.getRightColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isInnerVerticalVisible()) {
						styleIndex = borderSettings.getInnerVerticalStyle();
						lineWidth = borderSettings.getInnerVerticalWidth();
						selectedColor = borderSettings.getInnerVerticalColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isInnerHorizontalVisible()) {
						styleIndex = borderSettings.getInnerHorizontalStyle();
						lineWidth = borderSettings.getInnerHorizontalWidth();
						selectedColor = borderSettings.getInnerHorizontalColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isDiagonalLeftVisible()) {
						styleIndex = borderSettings.getDiagonalLeftStyle();
						lineWidth = borderSettings.getDiagonalLeftWidth();
						selectedColor = borderSettings.getDiagonalLeftColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else if (borderSettings.isDiagonalRightVisible()) {
						styleIndex = borderSettings.getDiagonalRightStyle();
						lineWidth = borderSettings.getDiagonalRightWidth();
						selectedColor = borderSettings.getDiagonalRightColor();
						applyColorToStyles();
						colorBox.setColor(selectedColor);
					} else {
						// 三态情况下，没有可用的边框属性，使用默认线宽
						colorBox.setColor(null);
						// No side is visible. The color box is emptied and the width returns to
						// entry 5, while styleIndex keeps its current value.
						lineWidth = lineWidths[5];
						applyColorToStyles();
					}
				}
			} else {
				// Any other state takes the left side's style, width and color, whether or not the
				// left side is visible.
				styleIndex = borderSettings.getLeftStyle();
				lineWidth = borderSettings.getLeftWidth();
				selectedColor = borderSettings.getLeftColor();
				colorBox.setColor(selectedColor);
				applyColorToStyles();
			}
		}
	}

	/**
	 * Reads the box at the moment a side is applied, not selectedColor, so the box's value is what
	 * gets stored. It can be null.
	 */
	private Color currentColor() {
		return colorBox.getColor();
	}

	/**
	 * Top on: visible, with the current color, style code and width, and any mixed flag cleared.
	 * Top off: style -1, hidden, and not mixed. The other edge, inner and diagonal apply methods
	 * follow the same pattern for their own side.
	 */
	private void applyTopBorder() {
		if (topToggle.isSelected()) {
			borderSettings.setTopVisible(true);
			borderSettings.setTopColor(currentColor());
			borderSettings.setTopStyle(styleIndex);
			borderSettings.setTopWidth(lineWidth);

			// Sets visibility again from the toggle, which is already known to be selected in this
			// branch.
			borderSettings.setTopVisible(topToggle.isSelected());
			if (borderSettings.isTopMixed()) {
				borderSettings.setTopMixed(false);
			}
		} else {
			// Style -1 marks the side as having no line. The mixed flag is cleared so the side
			// counts as set to none.
			borderSettings.setTopStyle(-1);
			borderSettings.setTopVisible(false);
			borderSettings.setTopMixed(false);
		}
	}

	/**
	 * Bottom edge, following the same rules as applyTopBorder.
	 */
	private void applyBottomBorder() {
		if (bottomToggle.isSelected()) {
			borderSettings.setBottomVisible(true);
			borderSettings.setBottomColor(currentColor());
			borderSettings.setBottomStyle(styleIndex);
			borderSettings.setBottomWidth(lineWidth);

			borderSettings.setBottomVisible(bottomToggle.isSelected());
			if (borderSettings.isBottomMixed()) {
				borderSettings.setBottomMixed(false);
			}
		} else {
			borderSettings.setBottomStyle(-1);
			borderSettings.setBottomVisible(false);
			borderSettings.setBottomMixed(false);
		}
	}

	/**
	 * Left edge, following the same rules as applyTopBorder.
	 */
	private void applyLeftBorder() {
		if (leftToggle.isSelected()) {
			borderSettings.setLeftVisible(true);
			borderSettings.setLeftColor(currentColor());
			borderSettings.setLeftStyle(styleIndex);
			borderSettings.setLeftWidth(lineWidth);

			borderSettings.setLeftVisible(leftToggle.isSelected());
			if (borderSettings.isLeftMixed()) {
				borderSettings.setLeftMixed(false);
			}
		} else {
			borderSettings.setLeftStyle(-1);
			borderSettings.setLeftVisible(false);
			borderSettings.setLeftMixed(false);
		}
	}

	/**
	 * Right edge, following the same rules as applyTopBorder.
	 */
	private void applyRightBorder() {
		if (rightToggle.isSelected()) {
			borderSettings.setRightVisible(true);
			borderSettings.setRightColor(currentColor());
			borderSettings.setRightStyle(styleIndex);
			borderSettings.setRightWidth(lineWidth);

			borderSettings.setRightVisible(rightToggle.isSelected());
			if (borderSettings.isRightMixed()) {
				borderSettings.setRightMixed(false);
			}
		} else {
			borderSettings.setRightStyle(-1);
			borderSettings.setRightVisible(false);
			borderSettings.setRightMixed(false);
		}
	}

	/**
	 * Horizontal inner line. Unlike the edges, visibility is set only after color, style and
	 * width. This must not be called when horizontalInnerToggle is null.
	 */
	private void applyHorizontalInner() {
		if (horizontalInnerToggle.isSelected()) {
			borderSettings.setInnerHorizontalColor(currentColor());
			borderSettings.setInnerHorizontalStyle(styleIndex);
			borderSettings.setInnerHorizontalWidth(lineWidth);

			borderSettings.setInnerHorizontalVisible(horizontalInnerToggle.isSelected());
			if (borderSettings.isInnerHorizontalMixed()) {
				borderSettings.setInnerHorizontalMixed(false);
			}
		} else {
			borderSettings.setInnerHorizontalStyle(-1);
			borderSettings.setInnerHorizontalVisible(false);
			borderSettings.setInnerHorizontalMixed(false);
		}
	}

	/**
	 * Vertical inner line. It needs verticalInnerToggle to exist.
	 */
	private void applyVerticalInner() {
		if (verticalInnerToggle.isSelected()) {
			borderSettings.setInnerVerticalColor(currentColor());
			borderSettings.setInnerVerticalStyle(styleIndex);
			borderSettings.setInnerVerticalWidth(lineWidth);

			borderSettings.setInnerVerticalVisible(verticalInnerToggle.isSelected());
			if (borderSettings.isInnerVerticalMixed()) {
				borderSettings.setInnerVerticalMixed(false);
			}
		} else {
			borderSettings.setInnerVerticalStyle(-1);
			borderSettings.setInnerVerticalVisible(false);
			borderSettings.setInnerVerticalMixed(false);
		}
	}

	/**
	 * Diagonal from the lower left to the upper right. It needs diagonalLeftToggle to exist.
	 */
	private void applyDiagonalLeft() {
		if (diagonalLeftToggle.isSelected()) {
			borderSettings.setDiagonalLeftColor(currentColor());
			borderSettings.setDiagonalLeftStyle(styleIndex);
			borderSettings.setDiagonalLeftWidth(lineWidth);

			borderSettings.setDiagonalLeftVisible(diagonalLeftToggle.isSelected());
			if (borderSettings.isDiagonalLeftMixed()) {
				borderSettings.setDiagonalLeftMixed(false);
			}
		} else {
			borderSettings.setDiagonalLeftStyle(-1);
			borderSettings.setDiagonalLeftVisible(false);
			borderSettings.setDiagonalLeftMixed(false);
		}
	}

	/**
	 * Other diagonal. It needs diagonalRightToggle to exist.
	 */
	private void applyDiagonalRight() {
		if (diagonalRightToggle.isSelected()) {
			borderSettings.setDiagonalRightColor(currentColor());
			borderSettings.setDiagonalRightStyle(styleIndex);
			borderSettings.setDiagonalRightWidth(lineWidth);

			borderSettings.setDiagonalRightVisible(diagonalRightToggle.isSelected());
			if (borderSettings.isDiagonalRightMixed()) {
				borderSettings.setDiagonalRightMixed(false);
			}
		} else {
			borderSettings.setDiagonalRightStyle(-1);
			borderSettings.setDiagonalRightVisible(false);
			borderSettings.setDiagonalRightMixed(false);
		}
	}
	
    /**
     * Dispatches on the event source. Style buttons are checked first and return early. Each
     * border toggle writes its own side. The clear button, the color box and the presets follow.
     * In dialog mode 0, after initialization, any action that reaches the end marks the panel
     * modified.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        // Picking a style only updates styleIndex and lineWidth. Sides that are already on keep
        // their old style until they are switched on again.
        for (int i = 0, len = styleButtons.length; i < len; i++) {
        	// 点击线条
        	if (source.equals(styleButtons[i])) {
        		// The owner is marked confirmed only when a different style button is chosen, not
        		// when the same one is clicked again.
        		if (selectedStyle != i) {
        			owner.setConfirmed(true);
        			selectedStyle = i;
        		}
        		// Table lookup by position. For example, the sixth button (i = 5) yields code 0
        		// and width 0.75.
        		styleIndex = styleIndexes[selectedStyle];
        		lineWidth = lineWidths[selectedStyle];
        		
        		// Unlike the other actions, style clicks set modified in every dialog mode, but
        		// only after initialization.
        		if (initialized)
        			modified = true;
        		
        		return;
        	}
        }

        // Each toggle switches the settings to per-side state 4, writes just its own side, and
        // repaints the preview.
        if (source.equals(topToggle)) {
        	borderSettings.setAttributeState(4);
			applyTopBorder();
			canvas.repaint();
        } else if (source == bottomToggle) {
        	borderSettings.setAttributeState(4);
			applyBottomBorder();
			canvas.repaint();
        } else if (source == leftToggle) {
        	borderSettings.setAttributeState(4);
			applyLeftBorder();
			canvas.repaint();
        } else if (source == rightToggle) {
        	borderSettings.setAttributeState(4);
			applyRightBorder();
			canvas.repaint();
        } else if (source == horizontalInnerToggle) {
        	// On a row split, switching the horizontal inner line off leaves the attribute state
        	// as it was. Switching it on, or any click without a row split, sets state 4.
        	if (!borderSettings.isRowSplit()
        			|| horizontalInnerToggle.isSelected()) {
        		borderSettings.setAttributeState(4);
        	}
			applyHorizontalInner();
			canvas.repaint();
        } else if (source == verticalInnerToggle) {
        	borderSettings.setAttributeState(4);
			applyVerticalInner();
			canvas.repaint();
        } else if (source == diagonalLeftToggle) {
        	borderSettings.setAttributeState(4);
			applyDiagonalLeft();
			canvas.repaint();
        } else if (source == diagonalRightToggle) {
        	borderSettings.setAttributeState(4);
			applyDiagonalRight();
			canvas.repaint();
        } else if (source.equals(clearButton)) {
            // In mode 0 the owner clears all borders after confirmation; a positive reply code
            // cancels. In other modes the style is reset to the defaults.
            if (owner.getDialogMode() == 0) {
                int rc = MessageBox.confirm("q50497");
                if (rc > 0) return;
                owner.clearBorders();
            }else{
    			resetStyle();
            }
		} else if (source == colorBox)// 颜色
		{
			// Updates the icons to the new color. Sides already on keep their stored color until
			// they are applied again.
			selectedColor = colorBox.getColor();
			applyColorToStyles();
		}
		//预置按钮
		else if (source == noneButton) {
			// 无
			if (borderSettings.isRowSplit()
					&& borderSettings.getBorderKind() == 1
					&& horizontalInnerToggle != null) {
				// The none preset hides each optional line whose toggle exists, and whose split
				// applies in the case of inner lines, clearing its mixed flag. It then hides the
				// four edges.
				borderSettings.setInnerHorizontalVisible(false);
				borderSettings.setInnerHorizontalMixed(false);
			}

			if ((borderSettings.isBothSplit() || borderSettings
					.isHorizontalSplit()) && horizontalInnerToggle != null) {
				borderSettings.setInnerHorizontalVisible(false);
				borderSettings.setInnerHorizontalMixed(false);
			}
			if ((borderSettings.isBothSplit() || borderSettings
					.isVerticalSplit()) && verticalInnerToggle != null) {
				borderSettings.setInnerVerticalVisible(false);
				borderSettings.setInnerVerticalMixed(false);
			}
			if (diagonalLeftToggle != null) {
				borderSettings.setDiagonalLeftVisible(false);
				borderSettings.setDiagonalLeftMixed(false);
			}
			if (diagonalRightToggle != null) {
				borderSettings.setDiagonalRightVisible(false);
				borderSettings.setDiagonalRightMixed(false);
			}
			borderSettings.setTopVisible(false);
			borderSettings.setTopMixed(false);
			borderSettings.setBottomVisible(false);
			borderSettings.setBottomMixed(false);
			borderSettings.setRightVisible(false);
			borderSettings
					.setRightMixed(false);
			borderSettings.setLeftVisible(false);
			borderSettings
					.setLeftMixed(false);
			// Drops any attributes beyond the plain visibility flags set above.
			borderSettings.clearExtraAttributes();// 清除所有不相干属性

			// Deselects every toggle so the controls match the settings that were just hidden.
			setBorderSelection(false);
			canvas.repaint();
		} else if (source == outerButton)
		{// 外框
			// The outer preset checks all four edges and writes the current style, width and color
			// to each through applySelectedBorders. Inner lines may also be written when ext
			// lining or inner mode 2 or 3 applies.
			topToggle.setSelected(true);
			bottomToggle.setSelected(true);
			leftToggle.setSelected(true);
			rightToggle.setSelected(true);
			applySelectedBorders();
			canvas.repaint();
		} else if (source == innerButton)// 内部
		{

			// The inner preset chooses its toggles by shape: multi row-column and single cell use
			// the inner-line rules, multi-column uses setOuterSidesSelected, and multi-row uses
			// setInnerSidesSelected. After that, only the inner lines are written.
			if (borderSettings.isMultiRowColumn())
			{
				setInnerLinesSelected(true);
				applyInnerBorders();
			}
			else if (borderSettings.isMultiColumn())
			{
				setOuterSidesSelected(true);
				applyInnerBorders();
			}
			else if (borderSettings.isMultiRow())
			{
				setInnerSidesSelected(true);
				applyInnerBorders();
			}
			else if (borderSettings.isSingleCell())
			{
				setInnerLinesSelected(true);
				applyInnerBorders();
			}
			else
			{
				// For any other shape, the four edges are only checked on screen; nothing is
				// written to the settings here.
				setBorderSelection(true);
			}

			canvas.repaint();
		}

		// 标记数据已修改
		if (owner.getDialogMode() == 0 && initialized) {
			// Style clicks returned earlier, so this covers toggles, presets, clear and color when
			// the dialog mode is 0.
			modified = true;
		}
	}

    /**
	 * 重置边框样式，颜色设为默认颜色
	 */
	private void resetStyle() {
		//定义记录重置后的边框线条面板的item选中值
		styleIndex = styleIndexes[5];
		// Restores the default style (entry 5), its width and the default color. The settings are
		// then replaced by the border helper's reset of the current object, and the color box and
		// preview are repainted.
		lineWidth =lineWidths[5];
		//设置边框颜色为默认颜色
		colorBox.setColor(defaultColor);
		//重置非单元格、单元格边框样式
		borderSettings = (BorderSetting)owner.borderHelper.resetBorder(borderSettings, 4, 4);		
		colorBox.repaint();
		canvas.repaint();
	}
    
    /**
	 * 将当前线型应用到已选中的四个边框
	 */
	private void applySelectedValues() {
		// Sets visibility and the style code on each checked edge. Color and width are left
		// untouched, and unchecked edges are not changed.
		if (topToggle.isSelected()) {
			borderSettings.setTopVisible(topToggle.isSelected());
			borderSettings.setTopStyle(styleIndex);
		}
		if (bottomToggle.isSelected()) {
			borderSettings.setBottomVisible(bottomToggle.isSelected());
			borderSettings.setBottomStyle(styleIndex);
		}
		if (leftToggle.isSelected()) {
			borderSettings.setLeftVisible(leftToggle.isSelected());
			borderSettings.setLeftStyle(styleIndex);
		}
		if (rightToggle.isSelected()) {
			borderSettings.setRightVisible(rightToggle.isSelected());
			borderSettings.setRightStyle(styleIndex);
		}
	}

    /**
	 * 将设置的边框应用到单元格
	 */
	private void applySelectedBorders() {
		// Writes full values to each checked edge and notes whether any edge was checked. When at
		// least one was, and ext lining or inner mode 2 or 3 applies with border kind 3, the inner
		// lines are also set according to the attribute state.
		boolean innerModifying = false;
		if (topToggle.isSelected()) {
			applyTopBorder();
			innerModifying = true;
		}
		if (bottomToggle.isSelected()) {
			applyBottomBorder();
			innerModifying = true;
		}

		if (leftToggle.isSelected()) {
			applyLeftBorder();
			innerModifying = true;
		}
		if (rightToggle.isSelected()) {
			applyRightBorder();
			innerModifying = true;
		}
		// Nothing is written to the inner lines when no edge is checked, even if ext lining
		// applies.
		if ((borderSettings.isExtLining()
				|| borderSettings.getInnerMode() == 2 || borderSettings
				.getInnerMode() == 3)
				&& innerModifying) {
			if (borderSettings.getBorderKind() == 3) {

				// State 2 gives both inner lines the same color, style code and width as the
				// edges. Their visibility is not changed here.
				if (borderSettings.getAttributeState() == 2) {

					borderSettings.setInnerHorizontalColor(currentColor());
					borderSettings.setInnerHorizontalStyle(styleIndex);
					borderSettings.setInnerHorizontalWidth(lineWidth);
					if (borderSettings.isInnerHorizontalMixed()) {
						borderSettings.setInnerHorizontalMixed(false);
					}

					borderSettings.setInnerVerticalColor(currentColor());
					borderSettings.setInnerVerticalStyle(styleIndex);
					borderSettings.setInnerVerticalWidth(lineWidth);
					if (borderSettings.isInnerVerticalMixed()) {
						borderSettings.setInnerVerticalMixed(false);
					}
				}

				// State 3 gives both inner lines the current color but fixed style code 0 and
				// width 0.5, whatever style is chosen.
				if (borderSettings.getAttributeState() == 3) {
					borderSettings.setInnerHorizontalColor(currentColor());
					borderSettings.setInnerHorizontalStyle(0);
					borderSettings.setInnerHorizontalWidth(0.5f);
					if (borderSettings.isInnerHorizontalMixed()) {
						borderSettings.setInnerHorizontalMixed(false);
					}

					borderSettings.setInnerVerticalColor(currentColor());
					borderSettings.setInnerVerticalStyle(0);
					borderSettings.setInnerVerticalWidth(0.5f);
					if (borderSettings.isInnerVerticalMixed()) {
						borderSettings.setInnerVerticalMixed(false);
					}
				}
			}
		}
	}


	private void applyInnerBorders() {
		// Writes each inner line whose toggle exists and whose split allows it. It reads the
		// toggle states, so the preset code sets the toggles first and calls this afterwards.
		if ((borderSettings.isBothSplit() || borderSettings
				.isHorizontalSplit())
				&& horizontalInnerToggle != null) {
			applyHorizontalInner();
		}
		if ((borderSettings.isBothSplit() || borderSettings
				.isVerticalSplit())
				&& verticalInnerToggle != null) {
			applyVerticalInner();
		}
	}


	private void setBorderSelection(boolean selected) {
		// Deselects the inner and diagonal toggles and clears their mixed flags, then sets all
		// four edge toggles to the given value. Visibility in the settings is not changed here.
		if ((borderSettings.isBothSplit() || borderSettings
				.isHorizontalSplit())
				&& horizontalInnerToggle != null) {
			horizontalInnerToggle.setSelected(false);
			borderSettings.setInnerHorizontalMixed(false);
		}
		if ((borderSettings.isBothSplit() || borderSettings
				.isVerticalSplit())
				&& verticalInnerToggle != null) {
			verticalInnerToggle.setSelected(false);
			borderSettings.setInnerVerticalMixed(false);
		}

		if (diagonalLeftToggle != null) {
			diagonalLeftToggle.setSelected(false);
			borderSettings.setDiagonalLeftMixed(false);
		}
		if (diagonalRightToggle != null) {
			diagonalRightToggle.setSelected(false);
			borderSettings.setDiagonalRightMixed(false);
		}

		topToggle.setSelected(selected);
		bottomToggle.setSelected(selected);
		leftToggle.setSelected(selected);
		rightToggle.setSelected(selected);
	}

	/**
	 * 选择是否设置内部边框|，内部边框=
	 */
	private void setInnerLinesSelected(boolean selected) {
		if (horizontalInnerToggle != null) {
			// For kind 2 or 3, the horizontal inner toggle takes the given value under inner mode
			// 3 or 4 and is cleared otherwise. For example, kind 2 with mode 4 selects both inner
			// toggles, while mode 2 selects only the vertical one.
			if (borderSettings.getBorderKind() == 2
					&& (borderSettings.getInnerMode() == 3 || borderSettings
							.getInnerMode() == 4)
					|| borderSettings.getBorderKind() == 3
					&& (borderSettings.getInnerMode() == 3 || borderSettings
							.getInnerMode() == 4)) {
				horizontalInnerToggle.setSelected(selected);
			} else {
				horizontalInnerToggle.setSelected(false);
			}
		}
		if (verticalInnerToggle != null) {
			// Vertical counterpart: kind 2 or 3 with inner mode 2 or 4. The four edge toggles are
			// not touched by this method.
			if (borderSettings.getBorderKind() == 2
					&& (borderSettings.getInnerMode() == 2 || borderSettings
							.getInnerMode() == 4)
					|| borderSettings.getBorderKind() == 3
					&& (borderSettings.getInnerMode() == 2 || borderSettings
							.getInnerMode() == 4)) {
				verticalInnerToggle.setSelected(selected);
			} else {
				verticalInnerToggle.setSelected(false);
			}
		}
	}

	/**
	 * 选择是否设置外框|_|
	 */
	private void setOuterSidesSelected(boolean selected) {
		// Applies the same horizontal rule as setInnerLinesSelected. The vertical toggle follows
		// the given value whenever the split is both or vertical, and all four edges are set as
		// well.
		if (horizontalInnerToggle != null) {
			if (borderSettings.getBorderKind() == 2
					&& (borderSettings.getInnerMode() == 3 || borderSettings
							.getInnerMode() == 4)
					|| borderSettings.getBorderKind() == 3
					&& (borderSettings.getInnerMode() == 3 || borderSettings
							.getInnerMode() == 4)) {
				horizontalInnerToggle.setSelected(selected);
			} else {
				horizontalInnerToggle.setSelected(false);
			}
		}
		// No null check is made here, so this path relies on createToggles having built the
		// vertical toggle for this shape.
		if (borderSettings.isBothSplit() || borderSettings
				.isVerticalSplit())
		{
			verticalInnerToggle.setSelected(selected);
		}

		topToggle.setSelected(selected);
		bottomToggle.setSelected(selected);
		leftToggle.setSelected(selected);
		rightToggle.setSelected(selected);
	}

	/**
	 * 选择是否设置内框|
	 */
	private void setInnerSidesSelected(boolean selected) {
		// Mirror of setOuterSidesSelected. The vertical toggle uses the mode 2 or 4 rule, the
		// horizontal toggle follows a both or horizontal split, and all four edges are set.
		if (verticalInnerToggle != null) {
			if (borderSettings.getBorderKind() == 2
					&& (borderSettings.getInnerMode() == 2 || borderSettings
							.getInnerMode() == 4)
					|| borderSettings.getBorderKind() == 3
					&& (borderSettings.getInnerMode() == 2 || borderSettings
							.getInnerMode() == 4)) {
				verticalInnerToggle.setSelected(selected);
			} else {
				verticalInnerToggle.setSelected(false);
			}
		}
		if (borderSettings.isBothSplit() || borderSettings
				.isHorizontalSplit())
		{
			horizontalInnerToggle.setSelected(selected);
		}

		topToggle.setSelected(selected);
		bottomToggle.setSelected(selected);
		leftToggle.setSelected(selected);
		rightToggle.setSelected(selected);
	}

    /**
     * These three accessors read borderSettings, so they cannot be used after release or dispose
     * has set it to null.
     */
    public BorderSetting getSettings()
    {
        return borderSettings;
    }

    public int getBorderType() {
    	return borderSettings.getBorderKind();
    	}
    public int getInnerMode() {
            return borderSettings.getInnerMode();
    }

    /**
     * Detaches this panel from the clear button, the edge toggles and the color box, then drops
     * the owner, the settings, the canvas and the toggle references. After this, any handler that
     * reaches those fields would find them null.
     */
    public void release() {
    	if (clearButton != null) {
    		clearButton.removeActionListener(this);
    		clearButton = null;
    	}

    	topToggle.removeActionListener(this);
    	bottomToggle.removeActionListener(this);

    	leftToggle.removeActionListener(this);
    	rightToggle.removeActionListener(this);

    	colorBox.removeActionListener(this);

		// The label and toggle references are dropped along with the model and the owner.
		owner 				= null;
		borderSettings 		= null;
		colorBox 			= null;
		canvas 				= null;

		outerLabel 			= null;
		noneLabel 			= null;

		rightToggle 		= null;
		leftToggle 			= null;
		bottomToggle 		= null;
		topToggle 			= null;
		verticalInnerToggle		= null;
		horizontalInnerToggle 	= null;
		diagonalRightToggle 	= null;
		diagonalLeftToggle 		= null;
	}

	/**
	 * Clicks are handled on press. This method and the other unused listener methods do nothing.
	 */
	public void mouseClicked(MouseEvent me) {//鼠标点击事件

	}


    /**
     * Handles presses on the preview canvas only, when the owner's route type is 0, inside the 126
     * × 100 area at (10, 10), and for the left button. The four edge polygons are tested first,
     * and the first match wins. Inner-line regions follow, then the diagonal regions.
     */
    public void mousePressed(MouseEvent me) {// 鼠标按下事件
    	Object obj = me.getSource();
		if (obj.equals(canvas)) {
			// Any route type other than 0 makes the preview read-only.
			if (owner.getRouteType() != 0)
				return;

			Point p = me.getPoint();	// 得到鼠标点击的点坐标

			if (new Rectangle(10, 10, 126, 100).contains(p)) {
				boolean isLeftMouse = SwingUtilities.isLeftMouseButton(me);	// '左'鼠标事件

				if (isLeftMouse) {
					// The top band is the trapezoid from (10, 10) to (125, 10), narrowing to x
					// 30–110 at y 28. The left, bottom and right bands are built the same way
					// along their own edges.
					if (new Polygon(	new int[] { 10, 125, 110, 30 },		// 上边框X坐标
										new int[] { 10, 10, 28, 28 }, 4 		//上边框Y坐标
									)
								.contains(p)) // Top
					{
						topToggle.setSelected(!topToggle.isSelected());
						// When borderType is 0, checking one edge turns on all four as a whole
						// outer border with attribute state 1, and unchecking clears everything
						// with state 0. For any other type, only the clicked edge is written,
						// under state 4.
						if (borderType == 0) {
							if (topToggle.isSelected()) {
								borderSettings.setAttributeState(1);
								borderSettings.setTopVisible(true);
								setBorderSelection(true);
								applySelectedBorders();
							} else {
								borderSettings.clearExtraAttributes();
								borderSettings.setAttributeState(0);
								borderSettings.setTopVisible(false);
								setBorderSelection(false);
							}
						} else {
							borderSettings.setAttributeState(4);
							applyTopBorder();
						}
						canvas.repaint();
					} else if (new Polygon(	new int[] { 10, 28, 28, 10 },		// 左边框X坐标
												new int[] { 11, 31, 100, 110 }, 4 ) // 左边框Y坐标
							.contains(p)) // Left
					{
						// Left band, handled in the same way as the top.
						leftToggle.setSelected(!leftToggle.isSelected());
						if (borderType == 0) {
							if (leftToggle.isSelected()) {
								borderSettings.setAttributeState(1);
								borderSettings.setTopVisible(true);
								setBorderSelection(true);
								applySelectedBorders();
							} else {
								borderSettings.setAttributeState(0);
								borderSettings.clearExtraAttributes();
								borderSettings.setLeftVisible(false);
								setBorderSelection(false);
							}
						} else {
							borderSettings.setAttributeState(4);
							applyLeftBorder();
						}
						canvas.repaint();
					} else if (new Polygon( new int[] { 11, 30, 111, 125 },
												new int[] { 110, 95, 95, 110 }, 4 ) //下边框Y坐标
									.contains(p)) // Bottom
					{
						bottomToggle.setSelected(!bottomToggle.isSelected());
						if (borderType == 0) {
							if (bottomToggle.isSelected()) {
								borderSettings.setAttributeState(1);
								borderSettings.setBottomVisible(true);
								setBorderSelection(true);
								applySelectedBorders();
							} else {
								borderSettings.setAttributeState(0);
								borderSettings.clearExtraAttributes();
								borderSettings.setBottomVisible(false);
								setBorderSelection(false);
							}
						} else {
							borderSettings.setAttributeState(4);
							applyBottomBorder();
						}
						canvas.repaint();
					} else if (new Polygon( new int[] { 107, 107, 125, 125 }, // 右边框X坐标
												new int[] { 100, 31, 10, 111 }, 4 )	// 右边框Y坐标
									.contains(p)) // Right
					{
						rightToggle.setSelected(!rightToggle.isSelected());
						if (borderType == 0) {
							if (rightToggle.isSelected()) {
								borderSettings.setAttributeState(1);
								borderSettings.setRightVisible(true);
								setBorderSelection(true);
								applySelectedBorders();
							} else {
								borderSettings.clearExtraAttributes();
								borderSettings.setAttributeState(0);
								borderSettings.setRightVisible(false);
								setBorderSelection(false);
							}
						} else {
							borderSettings.setAttributeState(4);
							applyRightBorder();
						}
						canvas.repaint();
					} else if (owner.getDialogMode() != -1) {
						if (borderSettings.isMultiColumn()) {
							// 竖线<>
							if (new Rectangle(63, 30, 12, 60).contains(p)) {
								// A hit on a line whose toggle was never built does nothing.
								if (verticalInnerToggle == null)
									return;
								verticalInnerToggle.setSelected(!verticalInnerToggle.isSelected());
								borderSettings.setAttributeState(4);
								applyVerticalInner();
								canvas.repaint();
								return;
							}
						} else if (borderSettings.isMultiRow()) {// 横线
							if (new Rectangle(30, 55, 82, 12).contains(p)) {
								if (horizontalInnerToggle == null)
									return;

								horizontalInnerToggle.setSelected(!horizontalInnerToggle.isSelected());
								borderSettings.setAttributeState(4);
								applyHorizontalInner();
								canvas.repaint();
								return;
							}
						} else if (borderSettings.isMultiRowColumn()) {
							if (new Rectangle(30, 54, 30, 12).contains(p) || new Rectangle(76, 54, 30, 12).contains(p)) // 横线
							{
								if (horizontalInnerToggle == null)
									return;

								horizontalInnerToggle.setSelected(!horizontalInnerToggle.isSelected());
								borderSettings.setAttributeState(4);
								applyHorizontalInner();
								canvas.repaint();
								return;
							} else if (new Rectangle(63, 30, 12, 60).contains(p)) // 竖线
							{
								if (verticalInnerToggle == null)
									return;

								verticalInnerToggle.setSelected(!verticalInnerToggle.isSelected());
								borderSettings.setAttributeState(4);
								applyVerticalInner();
								canvas.repaint();
								return;
							}
						}
					} else if (borderSettings.getBorderKind() == 2
							&& borderSettings
									.isMultiColumn()
							|| borderSettings.getBorderKind() == 3
							&& borderSettings
									.isVerticalSplit()) // 竖向拆分
					{
						// Dialog mode -1 uses slightly different rectangles. By precedence, this
						// branch covers kind 2 multi-column or kind 3 vertical split. These hits
						// fall through to the marks below instead of returning.
						if (new Rectangle(63, 30, 14, 64).contains(p)) // <>
						{
							if (verticalInnerToggle == null)
								return;

							verticalInnerToggle.setSelected(!verticalInnerToggle.isSelected());

							borderSettings.setAttributeState(4);
							applyVerticalInner();
							canvas.repaint();
						}
					} else if (borderSettings.getBorderKind() == 1
							&& borderSettings
									.isRowSplit()
							|| borderSettings.getBorderKind() == 2
							&& borderSettings
									.isMultiRow()
							|| borderSettings.getBorderKind() == 3
							&& borderSettings
									.isHorizontalSplit()) // 横向拆分
					{
						// Covers kind 1 row split, kind 2 multi-row, and kind 3 horizontal split.
						if (new Rectangle(30, 54, 82, 16).contains(p)) // _
						{

							if (horizontalInnerToggle == null)
								return;

							horizontalInnerToggle.setSelected(!horizontalInnerToggle
											.isSelected());
							borderSettings.setAttributeState(4);
							applyHorizontalInner();
							canvas.repaint();
						}
					} else if (borderSettings.isMultiRowColumn()
							|| borderSettings
									.isBothSplit()) // 综合
					{
						// Both tests can run for the same press, but the horizontal rectangles
						// cover x 30–60 and 79–105 while the vertical one covers x 62–76, so at
						// most one of them fires.
						if (new Rectangle(30, 54, 30, 16).contains(p)// _
								|| new Rectangle(79, 54, 26, 16).contains(p)) {
							if (horizontalInnerToggle == null)
								return;

							horizontalInnerToggle
									.setSelected(!horizontalInnerToggle.isSelected());
							borderSettings.setAttributeState(4);
							applyHorizontalInner();
							canvas.repaint();
						}

						if (new Rectangle(62, 28, 14, 60).contains(p)) {
							if (verticalInnerToggle == null)
								return;

							verticalInnerToggle.setSelected(!verticalInnerToggle.isSelected());
							borderSettings.setAttributeState(4);
							applyVerticalInner();
							canvas.repaint();
						}
					}

					// 标记数据已修改
					if (owner.getDialogMode() == 0 && initialized) {
						// Reached after an edge hit or a mode -1 inner hit. Edge branches do not
						// return, so the diagonal test below still runs for the same point.
						modified = true;
					}

					// 对角线点击处理
					if (owner.getDialogMode() != -1 ) {
						// Each shape has its own diagonal hit polygons: one per diagonal for a
						// single cell, two for multi-column or multi-row, and three for multi
						// row-column. No other shape can hit a diagonal.
						boolean inDiagonalLeft = false;
						boolean inDiagonalRight = false;
						if (borderSettings.isSingleCell()) {
							inDiagonalLeft = new Polygon(new int[] { 31, 31, 92, 107, 107, 38 }, new int[] { 95, 80, 31, 31, 38, 95 }, 6).contains(p);
							inDiagonalRight = new Polygon(new int[] { 31, 46, 107, 107, 97, 31 }, new int[] { 31, 31, 80, 95, 95, 41 }, 6).contains(p);
						} else if (borderSettings.isMultiColumn()) {
							inDiagonalLeft = new Polygon(new int[] { 28, 28, 48, 63, 63, 33 }, new int[] { 95, 80, 31, 31, 36, 95 }, 6).contains(p)
								|| new Polygon(new int[] { 63, 63, 102, 107, 107, 78 },	new int[] { 95, 90, 31, 31, 46, 95 }, 6).contains(p);
							inDiagonalRight = new Polygon(new int[] { 28, 38, 63, 63,53, 28 }, new int[] { 31, 31, 85, 95, 95, 41 }, 6).contains(p)
								|| new Polygon(new int[] { 63, 78, 107, 107, 102, 63 }, new int[] { 31, 31, 80, 95, 95, 36 }, 6).contains(p);
						} else if (borderSettings.isMultiRow()) {
							inDiagonalLeft = new Polygon(new int[] { 30, 30, 90, 108, 108, 36 }, new int[] { 55, 38, 31, 31, 38, 55 }, 6).contains(p)
								|| new Polygon(new int[] { 30, 30, 100, 108, 108, 41 }, new int[] { 95, 88, 55, 55, 67, 95 }, 6).contains(p);
							inDiagonalRight = new Polygon(new int[] { 30, 47, 107, 107, 97, 30 }, new int[] { 28, 28, 38, 55, 55, 38 }, 6).contains(p)
								|| new Polygon(new int[] { 30, 35, 107, 107, 92, 30 }, new int[] { 55, 55, 90, 95, 95, 70 }, 6).contains(p);
						} else if (borderSettings.isMultiRowColumn()) {
							inDiagonalLeft = new Polygon(new int[] { 28, 28, 92, 100, 100, 35 }, new int[] { 95, 80, 31, 31, 38, 95 }, 6).contains(p)
								|| new Polygon(new int[] { 29, 29, 48, 63, 63, 36 }, new int[] { 55, 40, 31, 31, 38, 55 }, 6).contains(p)
								|| new Polygon(new int[] { 60, 60, 102, 107, 107, 75 }, new int[] { 95, 90,	60, 60, 75, 95 }, 6).contains(p);
							inDiagonalRight = new Polygon(new int[] {28, 43, 110, 110, 100, 28 }, new int[] { 31, 31, 80, 95, 95, 41 }, 6).contains(p)
								|| new Polygon(new int[] { 25, 28, 63, 63, 48, 25 }, new int[] { 55, 55, 92, 95, 95, 70 }, 6).contains(p)
								|| new Polygon(new int[] { 55, 72, 107, 107, 104, 55 }, new int[] { 28, 28, 38, 55, 55, 31 }, 6).contains(p);
						}

						// The left diagonal is checked first. An absent or disabled toggle makes
						// the hit do nothing.
						if (inDiagonalLeft) {
							if (diagonalLeftToggle == null
									|| !diagonalLeftToggle.isEnabled())
								return;

							diagonalLeftToggle.setSelected(!diagonalLeftToggle.isSelected());
							borderSettings.setAttributeState(4);
							applyDiagonalLeft();
							canvas.repaint();
							return;
						}
						if (inDiagonalRight) {
							if (diagonalRightToggle == null
									|| !diagonalRightToggle.isEnabled())
								return;

							diagonalRightToggle.setSelected(!diagonalRightToggle
									.isSelected());
							borderSettings.setAttributeState(4);
							applyDiagonalRight();
							canvas.repaint();
							return;
						}
					}
				}
			}
		}
	}

    public void mouseReleased(MouseEvent me) {

	}
    public void mouseEntered(MouseEvent me) {
    	
	}
    public void mouseExited(MouseEvent me) {
		
	}

    /**
	 * 参数加载
	 */
	@Override
	public void run() {
    	// Runs on the event thread after buildLayout has finished, loading the settings again with
    	// the owner's auto-color flag.
    	loadSettings(owner.isAutoColor());
	}
	
	/**
	 * 获取“设置界面”[线条]中第6项指定的组件
	 */
	protected Component getDefaultStyleButton() {
		// Button for default entry 5: style code 0 with width 0.75, the same choice loadSettings
		// focuses for attribute state 0.
		return styleButtons[5];
	}

	protected int getStyleIndex() {
		return styleIndex;
	}

	protected boolean isModified() {
		return modified;
	}

	/**
	 * The border as edited by the panel.
	 */
	protected BorderSetting getBorderSetting() {
		// Same object as getSettings, including any replacement made by resetStyle.
		return borderSettings;
	}

	/**
	 * Unhooks the panel from the preview and drops its controls.
	 */
	protected void dispose() {
		// Stops the canvas from sending presses here, removes every child component and drops the
		// settings. The owner and the toggle fields are kept.
		if (canvas != null) {
			canvas.removeMouseListener(this);
			canvas = null;
		}
		removeAll();
		borderSettings = null;
	}
}
