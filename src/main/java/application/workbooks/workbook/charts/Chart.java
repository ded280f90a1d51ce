package application.workbooks.workbook.charts;

import application.IApplication;
import application.event.ChartListener;
import vba.office.MacroRunException;
import application.util.Utilities;
import application.workbooks.workbook.Shapes;
import application.workbooks.workbook.charts.chart.Axes;
import application.workbooks.workbook.charts.chart.Axis;
import application.workbooks.workbook.charts.chart.ChartArea;
import application.workbooks.workbook.charts.chart.ChartDataLabelInfo;
import application.workbooks.workbook.charts.chart.ChartShapes;
import application.workbooks.workbook.charts.chart.Legend;
import application.workbooks.workbook.charts.chart.LineAttribute;
import application.workbooks.workbook.charts.chart.SeriesCollection;
import application.workbooks.workbook.charts.chart.TableArea;
import application.workbooks.workbook.charts.chart.Title;
import application.workbooks.workbook.style.fill.FillAttribute;
import application.workbooks.workbook.style.font.FontAttribute;

import app.model.attribute.FontData;
import core.model.chart.ChartAxes;
import core.model.chart.ChartChangeListener;
import core.model.chart.DesktopIconUI;
import core.model.chart.DesktopWindow;
import core.model.chart.GalleryPopup;
import core.model.chart.LineFormat;
import core.model.chart.MainFrame;
import core.model.chart.PointUtil;
import core.model.chart.SmartArtObject;
import core.model.chart.TableFormat;
import core.model.chart.TitleFormat;
import core.model.shape.ActionRefreshTask;

import engine.macro.fill.FillAttributeModel;

import java.io.File;
import java.util.HashMap;

/**
 * 工作表中的图表对象。
 */
public class Chart {

	private IApplication app;
	private PointUtil mchart;
	private DesktopIconUI mcharts;
	/**
	 * Getters overwrite these fields with a fresh wrapper on every call. title is shared by the
	 * four title getters, so it holds whichever was fetched last.
	 */
	private Title title;
	private Axis axis;
	private Axes axes;
	private Legend legend;
	private Shapes shapes;
	private ChartArea chartArea;
	private FontAttribute fontAttribute;
	private FillAttribute fillAttribute;
	private SeriesCollection seriesCollection;
	private TableArea tableArea;
	/**
	 * Maps each ChartListener to the adapter registered on mchart, so removal can pass that same
	 * adapter instance back.
	 */
	private HashMap listeners = new HashMap();

	public Chart(IApplication app, PointUtil mchart, DesktopIconUI mcharts) {
		this.app = app;
		this.mchart = mchart;
		this.mcharts = mcharts;
	}

	/**
	 * This form leaves mcharts null. setChartBarType and the floatChartInToCell methods call
	 * mcharts, so they need the three-argument form.
	 */
	public Chart(IApplication app, PointUtil mchart) {
		this.app = app;
		this.mchart = mchart;
	}

	/**
	 * 添加图表事件侦听器，同一侦听器只添加一次
	 * 
	 * @param listener 图表事件侦听器
	 * @return 无返回值
	 */
	public void addChartListener(ChartListener listener) {
		// Adding a listener that is already a key does nothing, so one listener never gets two
		// adapters.
		if (listeners.containsKey(listener))
			return;
		ChartListenerAdapter adapter = new ChartListenerAdapter(this, listener);
		mchart.addChangeListener(adapter);
		listeners.put(listener, adapter);
	}

	/**
	 * 删除由 addChartListener 方法添加的图表事件侦听器
	 * 
	 * @param listener 图表事件侦听器
	 * @return 无返回值
	 */
	public void removeChartListener(ChartListener listener) {
		if (listeners == null)
			return;
		ChartChangeListener adapter = (ChartChangeListener) listeners
				.get(listener);
		// A listener that was never added is ignored.
		if (adapter == null)
			return;
		mchart.removeChangeListener(adapter);
		listeners.remove(listener);
	}

	/**
	 * 图表区，即包括整个图表的区域
	 * 
	 * @return 图表区的图标对象。
	 */
	public ChartArea getChartArea() {
		GalleryPopup galleryPopup = mchart.getChartArea();
		if (galleryPopup == null)
			return null;
		chartArea = new ChartArea(galleryPopup, mchart);
		return chartArea;
	}

	/**
	 * 获取图表类型
	 * 
	 * @return 图表的主类型
	 */
	public int getMainType() {
		return mchart.getMainType();
	}

	/**
	 * 获取图表的子类型
	 * 
	 * @return 图表的子类型
	 */
	public int getChartSubType() {
		return mchart.getSubType();
	}

	/**
	 * 获取图表的源数据区域
	 * 
	 * @return 源数据区域
	 */
	public String getSourceData() {
		return mchart.getSourceData();
	}

	/**
	 * 设置图表的源数据区域
	 * 
	 * @return 无返回值
	 */
	public void setSourceData(String areaStr, boolean isByRow) {
		// true maps to orientation 1 and false to 2, matching isSeriesByRow, which treats 2 as
		// series in columns. The range is validated before the chart is touched.
		int value = isByRow == true ? 1 : 2;
		if (Utilities.isChartRangeValid(app, areaStr)) {
			mchart.setSourceData(areaStr, value);
		} else {
			throw new MacroRunException("给定的区域地址错误或越界: " + areaStr);
		}
	}

	/**
	 * 获取图表上所有文本的字体属性
	 * 
	 * @return 字体属性
	 */
	public FontAttribute getFontAttribute() {
		FontData fontData = mchart.getFontData();
		if (fontData == null)
			return null;
		fontAttribute = new FontAttribute(fontData);
		return fontAttribute;
	}

	/**
	 * 设置图表上所有文本的字体属性
	 * 
	 * @param fontAttr 字体属性
	 * @return 无返回值
	 */
	public void setFontAttribute(FontAttribute fontAttr) {
		if (fontAttr == null)
			return;
		mchart.setFontData(fontAttr.getMFontAttribute());
	}

	/**
	 * 设置图表底纹
	 * 
	 * @param attr 底纹属性
	 * @return 无返回值
	 */
	public void setFillAttribute(FillAttribute attr) {
		if (attr == null)
			return;
		// Sets the fill color type to 2 on the caller's own attribute object before applying it.
		attr.setFillColorType(2);
		mchart.setFillFormat(attr.getFillAttr());
	}

	/**
	 * 获取图表底纹
	 * 
	 * @return 图表底纹
	 */
	public FillAttribute getFillAttribute() {
		FillAttributeModel attr = mchart.getFillFormat();
		if (attr == null)
			return null;
		fillAttribute = new FillAttribute(attr);
		return fillAttribute;
	}

	/**
	 * 添加图表标题或坐标轴标题
	 * 
	 * @param type 0 图表标题; 1 主分类轴标题; 2 主数值轴标题; 5 次Ｙ轴标题
	 * @param title 标题内容，长度不能超过 128
	 * @return 无返回值
	 */
	public void addTitle(int type, String title) {
		// Types 0 to 2 always pass. Type 5 is checked below, and any other value, such as 3, 4 or
		// a negative number, throws.
		if (type < 0 || type > 2) {
			if (type != 5) {
				throw new MacroRunException("数值越界: " + type);
			}
			// 次Ｙ轴标题只适用于主类型 9 的子类型 2 和 3
			if (mchart.getMainType() != 9) {
				throw new MacroRunException("该图表类型下没有次 Y 轴");
			}
			int stype = mchart.getSubType();
			if (stype != 2 && stype != 3) {
				throw new MacroRunException("该图表类型下没有次 Y 轴");
			}
		}
		// A null title is passed on unchecked. A title of 129 chars throws.
		if (title != null && title.length() > 128) {
			throw new MacroRunException("输入内容已超出范围 : " + title);
		}
		mchart.addTitle(type, title);
		mchart.refresh();
	}

	/**
	 * 图表标题
	 * 
	 * @return Title 图表标题
	 */
	public Title getChartTitle() {
		TitleFormat titleFormat = mchart.getChartTitle();
		if (titleFormat == null)
			return null;
		title = new Title(titleFormat, mchart);
		return title;
	}

	/**
	 * 表示图例。 设置Legend 对象的属性可返回或设置图例的位置。
	 * 
	 * @return 返回表示图例的Legend对象。
	 */
	public Legend getLegend() {
		DesktopWindow legendWindow = mchart.getLegend();
		if (legendWindow == null)
			return null;
		legend = new Legend(legendWindow, mchart);
		return legend;
	}

	/**
	 * 返回一个 Axes 集，它代表此图表中的坐标轴，使用此集合，可同时对这些轴的属性进行设置。
	 * @param 无参数
	 * @return Axes坐标轴集合
	 */
	public Axes getAxes() {
		ChartAxes chartAxes = mchart.getAxes();
		if (chartAxes == null)
			return null;
		axes = new Axes(chartAxes, mchart);
		return axes;
	}

	/**
	 * 返回图表中的主分类轴标题。
	 * 
	 * @return 主分类轴标题
	 */
	public Title getXTitle() {
		TitleFormat titleFormat = mchart.getXTitle();
		if (titleFormat == null)
			return null;
		title = new Title(titleFormat, mchart);
		return title;
	}

	/**
	 * 返回图表中的主数值轴标题。
	 * 
	 * @return 主数值轴标题
	 */
	public Title getYTitle() {
		TitleFormat titleFormat = mchart.getYTitle();
		if (titleFormat == null)
			return null;
		title = new Title(titleFormat, mchart);
		return title;
	}

	/**
	 * 返回图表中的主分类轴刻度标题。
	 * 
	 * @param 无参数
	 * @return 主分类轴刻度标题
	 */
	public Title getXScaleTitle() {
		TitleFormat titleFormat = mchart.getXScaleTitle();
		if (titleFormat == null)
			return null;
		title = new Title(titleFormat, mchart);
		return title;
	}

	/**
	 * 返回图表中的主数值轴刻度标题。
	 * 
	 * @return 主数值轴刻度标题
	 */
	public Title getYScaleTitle() {
		TitleFormat titleFormat = mchart.getYScaleTitle();
		if (titleFormat == null)
			return null;
		title = new Title(titleFormat, mchart);
		return title;
	}

	/**
	 * SeriesCollection 类的对象集合
	 * 
	 * @return SeriesCollection 类的对象集合
	 */
	public SeriesCollection getSeriesCollection() {
		MainFrame chartSeriesCollection = mchart.getSeriesCollection();
		if (chartSeriesCollection == null)
			return null;
		seriesCollection = new SeriesCollection(app, chartSeriesCollection,
				mchart);
		return seriesCollection;
	}

	/**
	 * 获取表格区域
	 * 
	 * @return 表格区域
	 */
	public TableArea getTableArea() {
		TableFormat chartTableFormat = mchart.getTableFormat();
		if (chartTableFormat == null) {
			return null;
		}
		tableArea = new TableArea(chartTableFormat, mchart);
		return tableArea;
	}

	/**
	 * 判断图表中是否有数据表
	 * 
	 * @return 图表中有数据表时返回 true,否则返回 false
	 */
	public boolean isTableAreaVisible() {
		return mchart.isTableVisible();
	}

	/**
	 * 设置图表是否有数据表
	 * 
	 * @param isTableAreaVisible 值为 true 时在图表中显示数据表，否则不显示
	 * @return 无返回值
	 */
	public void setTableAreaVisible(boolean isTableAreaVisible) {
		mchart.setTableVisible(isTableAreaVisible);
		mchart.refresh();
	}

	/**
	 * 设置图表类型
	 * 
	 * @param mainType 主类型
	 * @param subType 子类型
	 * @return 无返回值
	 */
	public void setChartType(int mainType, int subType) {
		checkChartType(mainType, subType);
		mchart.setChartType(mainType, subType);
	}

	/**
	 * 根据主类型和子类型，判断某种类型的图表是否存在，不存在时抛出异常
	 * 
	 * @param mainType 主类型
	 * @param subType 子类型
	 */
	void checkChartType(int mainType, int subType) {
		// Valid pairs: main 0–3 take sub 0–5, main 4, 5 and 7 take 0–2, main 6 takes 0–1, main 8
		// only 0, and main 9 takes 0–3. Any other main type throws. For example, (8, 1) and (10,
		// 0) both throw.
		boolean valid = false;
		switch (mainType) {
		case 0:
		case 1:
		case 2:
		case 3: {
			if (subType >= 0 && subType <= 5) {
				valid = true;
			}
			break;
		}
		case 4:
		case 5: {
			if (subType >= 0 && subType <= 2) {
				valid = true;
			}
			break;
		}
		case 6: {
			if (subType >= 0 && subType <= 1) {
				valid = true;
			}
			break;
		}
		case 7: {
			if (subType >= 0 && subType <= 2) {
				valid = true;
			}
			break;
		}
		case 8: {
			if (subType == 0) {
				valid = true;
			}
			break;
		}
		case 9: {
			if (subType >= 0 && subType <= 3) {
				valid = true;
			}
			break;
		}
		}
		if (!valid) {
			throw new MacroRunException("数值越界: " + mainType 
					+ " : " + subType);
		}
	}

	/**
	 * 设置图表系列在“行”还是在“列”
	 * 
	 * @param isByRow true 系列在“行” ; false为系列在“列”
	 * @return 无返回值
	 */
	public void setSeriesByRow(boolean isByRow) {
		mchart.setSeriesByRow(isByRow);
	}

	/**
	 * 判断图表系列在“行”还是在“列”
	 * 
	 * @param 无参数
	 * @return false代表系列在“列”，反之表示在“行”
	 */
	public boolean isSeriesByRow() {
		// Any orientation other than 2, not only 1, is reported as by row.
		if (mchart.getSeriesOrientation() == 2) {
			return false;
		}
		return true;
	}

	/**
	 * 刷新图表对象
	 * 
	 * @return 无返回值
	 */
	public void refresh() {
		mchart.refresh();
	}

	/**
	 * 设置图表是否被选择
	 * 
	 * @param isSelected true 表示选中图表，否则为 false
	 * @return 无返回值
	 */
	public void setSelected(boolean isSelected){
		mchart.setSelected(isSelected);
	}

	/**
	 * 返回一个代表对象是否被选择的值
	 * 
	 * @param 无参数
	 * @return 如果图表被选中，返回 true，否则为 false
	 */
	public boolean isSelected(){
		return mchart.isSelected();
	}

	/**
	 * 设置或添加图表是否有阴影效果
	 * 
	 * @param hasShadow true 表示图表有阴影效果，否则表示无
	 * @return 无返回值
	 */
	public void setHasShadow(boolean hasShadow) {
		mchart.setShadow(hasShadow);
		mchart.refresh();
	}

	/**
	 * 图表是否有阴影效果
	 * 
	 * @return true 表示图表有阴影效果，否则表示无
	 */
	public boolean hasShadow() {
		return mchart.hasShadow();
	}

	/**
	 * 设置或添加图表是否有圆角效果
	 * 
	 * @param hasCorner true 表示图表有圆角效果，否则表示无
	 * @return 无返回值
	 */
	public void setHasCorner(boolean hasCorner) {
		mchart.setCorner(hasCorner);
	}

	/**
	 * 判断图表是否有圆角效果
	 * 
	 * @param 无参数
	 * @return true 表示图表有圆角效果，否则表示无
	 */
	public boolean hasCorner(){
		return mchart.hasCorner();
	}

	/**
	 * 设置图表的边框样式，边框类型为 0 时不设置
	 * 
	 * @param attr 边框线属性
	 * @return 无返回值
	 */
	public void setLineAttribute(LineAttribute attr) {
		// Border type 0 means leave the border unchanged. getLineAttribute turns -1 into 0, so
		// writing back an attribute read from the chart leaves an unset border as it is.
		if (attr == null || attr.getBorderType() == 0)
			return;
		mchart.setLineFormat(attr.getMLineAttribute());
	}

	/**
	 * 获取图表的边框样式
	 * 
	 * @return 边框线属性
	 */
	public LineAttribute getLineAttribute() {
		LineFormat pline = mchart.getLineFormat();
		if (pline == null)
			return null;
		LineAttribute line = new LineAttribute(pline);
		if (line.getBorderType() == -1) {
			line.setBorderType(0);
		}
		return line;
	}

	/**
	 * 获取图例的可见性
	 * 
	 * @return 图例的可见性
	 */
	public boolean isLegendVisible(){
		return mchart.isLegendVisible();
	}

	/**
	 * 设置图例的可见性
	 * 
	 * @param visible true 表示可见，否则不可见
	 * @return 无返回值
	 */
	public void showLegend(boolean visible){
		mchart.setLegendVisible(visible);
	}

	/**
	 * 判断坐标轴是否可见
	 * 
	 * @param type 坐标轴类型
	 * @return 坐标轴可见返回为true,否则返回 false
	 */
	public boolean isAxisVisible(int type) {
		return mchart.isAxisVisible(type);
	}

	/**
	 * 设置坐标轴可见性
	 * 
	 * @param type 坐标轴类型
	 * @param visible true 表示坐标轴可见，否则不可见
	 * @return 无返回值
	 */
	public void showAxis(int type, boolean visible) {
		mchart.setAxisVisible(type, visible);
		mchart.refresh();
	}

	/**
	 * 获取数据标签信息
	 * 
	 * @return 数据标签信息
	 */
	public ChartDataLabelInfo getChartDataLabelInfo(){
		SmartArtObject labelInfo = mchart.getDataLabelInfo();
		if (labelInfo == null)
			return null;
		ChartDataLabelInfo dataLabelInfo = new ChartDataLabelInfo(labelInfo);
		return dataLabelInfo;
	}

	/**
	 * 设置数据标签信息
	 * 
	 * @param info 数据标签信息
	 * @return 无返回值
	 */
	public void setChartDataLabelInfo(ChartDataLabelInfo info) {
		if (info == null)
			return;
		mchart.setDataLabelInfo(info.getChartDataLabelInfo());
	}
	
	/**
	 * 设置Chart对象的类型；
	 * 
	 * @param type 图表对象类型，取值 0 到 11
	 * @return 无返回值
	 */
	public void setChartBarType(int type) {
		if (type>=0 && type <=11 ) {
			mcharts.setBarType(type);
		} else {
			throw new MacroRunException("给定的区域地址错误或越界: " + type);
		}
	}

	/**
	 * 删除图表
	 * 
	 * @return 无返回值
	 */
	public void delete() {
		mchart.delete();
	}

	/**
	 * 图表浮动到单元格
	 * 
	 * @param row 所在行
	 * @param col 所在列
	 * @return 无返回值
	 */
	public void floatingChartInToCell(int row, int col){
		// row and col are 1-based here and passed on 0-based, so (1, 1) is the first cell. The
		// same conversion applies in the other cell methods.
		mcharts.floatToCell(row - 1, col - 1);
	}

	/**
	 * 图表插入到单元格,
	 * 
	 * @param row 所在行
	 * @param col 所在列
	 * @return 无返回值
	 */
	public void floatChartInToCell(int row, int col){
		mcharts.floatToCell(row - 1, col -1);
	}

	/**
	 * 图表插入到单元格,
	 * 
	 * @param strName 工作表名称
	 * @param row 所在行
	 * @param col 所在列
	 * @return 无返回值
	 */
	public void floatChartInToCell(String strName, int row, int col){
		if (Utilities.canDefineSheetName(strName)) {
			throw new MacroRunException("\"" + strName + "\"" + "该名称无效");
		}
		mcharts.floatToSheetCell(strName, row - 1, col - 1);
	}

	/**
	 * 返回 Shapes 对象，该对象表示指定图表上的所有形状。
	 * 
	 * @return 返回 Shapes 对象
	 */
	public Shapes getShapes() {
		// The core shapes object is fetched on every call, but the wrapper is built only once.
		// Later calls return the first wrapper.
		ActionRefreshTask mshapes = mchart.getShapes();
		if (shapes == null) {
			shapes = new ChartShapes(mshapes);
		}
		return shapes;
	}

	/**
	 * 获取上表格的行信息
	 * 
	 * @return 返回上表格的行信息
	 **/
	public String getTopLocation(){
		return mchart.getTopLocation();
	}

	/**
	 * 获取下表格的行信息
	 * 
	 * @return 返回下表格的行信息
	 */
	public String getBottomLocation(){
		return mchart.getBottomLocation();
	}

	/**
	 * 设置图表嵌入到表格中
	 * 
	 * @param strName 表格名称
	 * @param row 所在行
	 * @param col 所在列
	 * @return 无返回值
	 **/
	public void setChartLocationInCell(String strName, int row, int col){
		mchart.setLocationInCell(strName, row - 1, col - 1);
	}

	/**
	 * 设置图表嵌入到表格中
	 * 
	 * @param strName 表格名称
	 * @return 无返回值
	 */
	public void setChartLocationInSheet(String strName){
		mchart.setLocationInSheet(strName);
	}

	/**
	 * 将图表放置在单独的图表工作表中
	 * 
	 * @param strName 表格名称
	 * @return 无返回值
	 */
	public void setChartLocationAsSheet(String strName){
		mchart.setLocationAsSheet(strName);
	}

	/**
	 * 将自定义图表类型应用于此图表。名称不含路径时，指向 ChartTemplates 目录中的模板。
	 * 
	 * @param name 用户的自定义图表类型
	 * @return 无返回值
	 */
	public void applyChartTemplate(String name) {
		// The name must end in ".ect", and the check is case-sensitive.
		if (name == null) {
			throw new MacroRunException("参数不能为空: ");
		} else if (!name.endsWith(".ect")) {
			throw new MacroRunException("该名称无效: " +  name);
		}
		// A name containing the platform separator is treated as a path and must exist. Any other
		// name is resolved under the template directory, so "a.ect" becomes
		// <dir>/ChartTemplates/a.ect and is not checked for existence.
		if (name.indexOf(File.separatorChar) != -1) {
			name.replace(File.separatorChar, File.separatorChar);
			File file = new File(name);
			if (!file.exists()) {
				throw new MacroRunException("文件不存在: " + file );
			} else {
				// 应用模板
				mchart.applyTemplate(name);
			}
		} else {
			String templatePath = mchart.getTemplateDirectory() + File.separator + "ChartTemplates"
					+ File.separator + name;
			mchart.applyTemplate(templatePath);
		}
	}

	/**
	 * 应用内置的图表样式。
	 * 
	 * @param IStyle 样式编号，取值 0 到 15
	 * @return 无返回值
	 */
	public void applyChartStyle(int IStyle){
		if (IStyle >= 0 && IStyle <= 15) {
			mchart.applyStyle(IStyle);
		} else {
			throw new MacroRunException("参数越界: " + IStyle);
		}
	}

	/**
	 * 将此图表保存为模板文件
	 * 
	 * @param name 模板文件
	 * @return 无返回值
	 */
	public void saveAsTemplate(String name) {
		// With no null check, a null name raises NullPointerException here, not MacroRunException.
		if (!name.endsWith(".ect")) {
			throw new MacroRunException("该名称无效: " + name );
		}
		mchart.saveAsTemplate(name);
	}
	
	/**
	 * 将图表另存为图片文件
	 * 
	 * @param fileName 图片文件名称
	 * @return 无返回值
	 */
	public void saveAsPicture(String fileName) {
		// A null or empty file name silently does nothing.
		if (fileName == null || "".equals(fileName)) {
			return;
		}
		File imgFile = new File(fileName);
		mchart.saveAsPicture(imgFile);
	}
}
