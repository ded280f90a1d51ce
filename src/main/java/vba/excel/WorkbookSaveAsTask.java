package vba.excel;

/**
 * Runnable that calls saveAsOnEventThread with the file name and format captured when it was built.
 */
final class WorkbookSaveAsTask implements Runnable{

	final Workbook workbook;
	private final Object fileName;
	private final Object fileFormat;
	
	WorkbookSaveAsTask(Workbook workbook,Object fileName,Object fileFormat){
		this.workbook = workbook;
		this.fileName = fileName;
		this.fileFormat = fileFormat;
	}
	
	@Override
	public void run() {
		this.workbook.saveAsOnEventThread(fileName, fileFormat);
	}

}
