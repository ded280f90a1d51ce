/*
 * Panel with a color chooser and a transparency row, where a 0 to 100 percent spinner and a
 * horizontal scroll bar mirror each other. A scroll-bar change is written into the spinner, and a
 * spinner change event writes back to the scroll bar with its listener removed during the update,
 * so neither loops. setEffect and loadSettings fill the controls and record the baselines that
 * isChanged compares, and saveSettings writes color, transparency and scheme back to an
 * AttributeList. The dialog must be an EditorWindow, since enabling and view mode are read through
 * that cast.
 */
package app.ui.format;

import emo.doors.AttributeUtil;
import emo.ebeans.EBeanUtilities;
import emo.ebeans.EDialog;
import emo.ebeans.ELabel;
import emo.ebeans.EPanel;
import emo.ebeans.ESpinner;
import emo.ebeans.UIConstants;
import emo.interfaces.graphics.ISolidObject;
import emo.system.AppWindow;

import app.core.attrs.AttributeStore;
import app.sheet.style.AttributeList;
import app.format.theme.ColorScheme;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 形状的颜色设置面板，作为可重用的组件使用。
 */
public class TextureColorPanel extends EPanel implements ChangeListener, AdjustmentListener, ActionListener
{
    /**被修改的图形数组 */
    private ISolidObject[] objects;

    /**
     * Cast to EditorWindow in refreshEnabled and loadSettings; releaseReferences sets it to null.
     */
    private EDialog dialog;
    /**透明度输入框 */
    private ESpinner transparencySpinner;
    /**透明度滑块 */
    private JSlider transparencySlider;
    /**透明度滚动条*/
    private JScrollBar scrollBar;
    /**颜色选择按钮 */
    protected EffectColorChooser colorButton;

    private int colorIndex = -1;

    /**数据模型对象 */
    protected AttributeStore model;
    /**透明度标签 */
    private ELabel transparencyLabel;
    /** 记录保存的效果参数  */
    private int savedEffect;

    /** 记录保存的透明度参数  */
    private int savedValue;

    /**构造函数，创建一个颜色设置面板对象
     */
    public TextureColorPanel( EDialog dialog )
    {
        // dialog must be assigned before initialize, because refreshEnabled casts it.
        this.dialog = dialog;
        initialize();
    }

    /**
     * 初始化面板
     */
    private void initialize()
    {
        // Order matters: the controls must exist before refreshEnabled enables or disables them.
        layoutComponents();
        refreshEnabled();
        initListeners();
    }

    /**
     * 初始化面板的各个组件，并给各组件进行相应的布置。
     */
    private void layoutComponents()
    {
        // With a null layout every control sits at pixel coordinates computed from the font
        // metrics.
        setLayout( null );

        FontMetrics fm = getFontMetrics( UIConstants.FONT );

        int x = 0;
        int y = 0;

        ELabel La;

        La = new ELabel("颜色(C):");
        La.setDisplayedMnemonic( 'C' );
        La.added( this, x, y );

        colorButton = new EffectColorChooser( 40, true );
        colorButton.setOption(1, true);
        colorButton.setToolTipText( "颜色" );

        La.setLabelFor( colorButton );
        // The chooser starts 32 pixels after the width of the label text.
        colorButton.added( this, x + fm.stringWidth( "颜色(C):" ) + 32, y, null, 40, dialog );
        colorButton.addActionListener( this );

        y += 26;

        this.transparencyLabel = new ELabel("透明度(T):");
        this.transparencyLabel.setDisplayedMnemonic( 'T' );
        EBeanUtilities.added( this.transparencyLabel, this, x, y, 364 - 226, 20 );

        int n = fm.stringWidth( "透明度(T):" );
        int n1 = x + n + 32;
        // A maximum of 101 with an extent of 1 gives scroll values from 0 to 100, matching the
        // spinner's 0 to 100 limit.
        scrollBar = new JScrollBar(JScrollBar.HORIZONTAL, 0, 1, 0, 101);
        scrollBar.setUI( new SliderScrollBarUI() );
        scrollBar.setBlockIncrement( 10 );
        scrollBar.addAdjustmentListener( this );
        EBeanUtilities.added( scrollBar, this, n1, y, 100, scrollBar.getPreferredSize().height );

        // The spinner sits 16 pixels to the right of the 100-pixel-wide scroll bar.
        int s_x = scrollBar.getX() + 100 + 16;


        transparencySpinner = new ESpinner(0.0, 1.0, 75,  2, "%", this );
        transparencySpinner.setLimit(0.0,  100.0, true, false,  0.0);
        transparencySpinner.enableCheck();
        transparencySpinner.enableBlank();
        transparencySpinner.added( this, s_x, y, null, -1, dialog);
        this.transparencyLabel.setLabelFor( transparencySpinner );

        this.setSize( 322, 245 );
    }

    /**
     * 根据对话框的状态设置透明度控件是否可用。
     */
    private void refreshEnabled()
    {
        // Only the transparency label, scroll bar and spinner follow this flag; the color chooser
        // is unaffected.
        this.setControlsEnabled( !((EditorWindow)dialog).isTransparencyDisabled() );
    }

    private void initListeners()
    {
    }

    /**
     * 透明度输入框的数值改变时，同步更新滚动条。
     */
    public void stateChanged( ChangeEvent e )
    {
        if( e.getSource() == transparencySpinner )
        {
            syncScrollFromSpinner();
        }
    }

    /**
     * 更新滑块以匹配编辑框中的数值
     */
    private void syncScrollFromSpinner()
    {
        int value = (int)transparencySpinner.getValue();
        // The listener is removed during setValue so the scroll bar's adjustment event does not
        // write the value back into the spinner.
        scrollBar.removeAdjustmentListener( this );
        scrollBar.setValue( value );
        scrollBar.addAdjustmentListener( this );
    }

    /**
     * JScrollBar滚动时，相应的改变与其对应的控件的数据。
     */
    public void adjustmentValueChanged( AdjustmentEvent e )
    {
        int value = this.scrollBar.getValue();
        // Setting the spinner raises its change event, which syncs the scroll bar to the same
        // value with the adjustment listener removed.
        transparencySpinner.setValue( value );

        if( colorIndex != -1 ) {
            colorButton.setTransparency(value);
        }
    }

    protected void releaseReferences()
    {
        // Detaches this panel from every control it listens to and drops the references; the other
        // methods read these fields without null checks.
        dialog = null;
        objects = null;
        model = null;
        transparencyLabel = null;

        if( transparencySpinner != null )
        {
            transparencySpinner.removeChangeListener( this );
            transparencySpinner.clearReference();
            transparencySpinner = null;
        }

        if( scrollBar != null )
        {
            scrollBar.removeAdjustmentListener( this );
            scrollBar = null;
        }

        if( transparencySlider != null )
        {
            transparencySlider.removeChangeListener( this );
            transparencySlider = null;
        }

        if( colorButton != null )
        {
            colorButton.removeActionListener( this );
            colorButton.clearReference();
            colorButton = null;
        }
    }

    /**
     * 获得颜色按钮
     *
     * @return 颜色按钮
     */
    public JComponent getColorButton()
    {
        return colorButton;
    }

    public void setTexture(ColorScheme scheme) {
        colorButton.applyColorScheme(scheme);
    }

    public void actionPerformed(ActionEvent event){

    }

    public void setColorEnabled(boolean enabled){
        colorButton.setEnabled(enabled);
    }

    public int getEffectLib(){
        return colorButton.getEffectLib();
    }

    public void setSelectedEffect(int effectType){
        setEffect(effectType, false);
    }

    public void setEffect(int effectType, boolean isDPS){
        colorButton.loadEffects(model, isDPS, false);
        // The selection is cleared when effectType is -1 or the model lookup for it is not valid;
        // otherwise that effect is selected. model must be set first unless effectType is -1,
        // because the -1 test short-circuits the lookup.
        if (effectType == -1 || !AttributeUtil.isValid(model.getInt(268435479, effectType, -233)))
            colorButton.clearSelected();
        else
            colorButton.selectEffect(effectType);
        // Baseline for isChanged, recorded whatever the selection outcome.
        savedEffect = effectType;
    }

    public void setModel( AttributeStore model )
    {
        this.model = model;
        ColorScheme scheme = colorButton.getColorScheme();
        // The auto color falls back to the window font color when the chooser has no scheme, and
        // otherwise uses scheme color 1.
        this.colorButton.setAutoColor(scheme == null ? UIConstants.WINDOW_FONTCOLOR : scheme.getColor(1));
    }

    /**
     * 需要设置的图形数组
     *
     * @param objects 需要设置的数组
     */
    public void setObjects( ISolidObject[] objects )
    {
        this.objects = objects;
    }


    protected boolean isChanged()
    {
        if( savedEffect != colorButton.getEffectLib() )
            return true;

        if( savedValue != (int)transparencySpinner.getValue())
            return true;

        return false;
    }

    protected void setTransparency( float value )
    {
        // NaN or a negative value means there is no single value: the spinner text is blanked and
        // the scroll bar keeps its position.
        if( Float.isNaN( value ) || value < 0 )
            transparencySpinner.getEditor().setText( "" );
        else {
            transparencySpinner.setValue( value );
            scrollBar.setValue( (int)value );
        }
    }

    private void setControlsEnabled(boolean enabled)
    {
        transparencyLabel.setEnabled(enabled);
        scrollBar.setEnabled(enabled);
        transparencySpinner.setEnabled(enabled);
    }


    protected float getTransparency()
    {
        // A blank editor reads as NaN, the value setTransparency blanks on; any other value is
        // truncated to a whole percent.
        return transparencySpinner.getEditorValue().trim().length() == 0 ? Float.NaN : (int)transparencySpinner.getValue();
    }

    protected void loadSettings(AttributeList attrs)
    {
        colorButton.setColor(attrs.getColor());
        ColorScheme scheme = colorButton.getColorScheme();
        colorButton.setAutoColor(scheme == null ? UIConstants.WINDOW_FONTCOLOR : scheme.getColor(1));
        if(attrs.getColor() != null){
            colorButton.setProperty(9, attrs.getColor());

            Color realColor = null;
            AppWindow ap = ((EditorWindow)dialog).getAppWindow();
            int type = ap == null ? 0 : ap.getViewMode();
            int index = attrs.getScheme();
            // The scheme color is applied only in view mode 2, with a scheme present and a
            // non-negative scheme index; it then replaces property 9 with that scheme color.
            if(scheme != null && type == 2 && index >= 0){
                colorButton.setSchemeColor(scheme, index);
                realColor = scheme.getColor(index);
                colorButton.setProperty(9, realColor);
            }
        }

        int transparent = attrs.getTransparency();
        // A negative transparency blanks the editor; the scroll bar is then synced from whatever
        // value the spinner holds, and that value becomes the baseline.
        if( transparent >= 0 ) {
            transparencySpinner.setValue(transparent);
        }
        else {
            transparencySpinner.getEditor().setText( "" );
        }
        syncScrollFromSpinner();
        savedValue = (int)transparencySpinner.getValue();
    }

    protected void saveSettings(AttributeList attrs)
    {
        Color realColor = colorButton.getColor();
        int type = colorButton.getScheme();

        // useDefault is decided before the fallback to getRealColor. For example, a null color
        // with scheme -1 saves the real color with scheme 1.
        boolean useDefault = realColor == null && type < 0;

        if(realColor == null){
            realColor = colorButton.getRealColor();
        }

        attrs.setColor(realColor);

        // A blank editor saves -1, a negative value that loadSettings reads back as blank.
        attrs.setTransparency(transparencySpinner.getEditorValue().trim().length() == 0 ? -1 : (int)transparencySpinner.getValue());

        if(useDefault){
            type = 1;
        }
        attrs.setScheme(type);
    }
}
