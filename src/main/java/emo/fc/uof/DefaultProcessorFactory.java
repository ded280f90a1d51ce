package emo.fc.uof;

import emo.system.AppWindow;

import org.html.sax.IProcessor;
import org.html.sax.IProcessorFactory;

public class DefaultProcessorFactory implements IProcessorFactory {
	/**
	 * Codes 21, 22 and 23 map to the word, spreadsheet and presentation processors. A negative
	 * appType accepts any code; otherwise appType must be the kind of the file (1 text, 0
	 * spreadsheet, 2 presentation), and a spreadsheet one also accepts presentations.
	 */
	public IProcessor createProcessor(AppWindow aw, int parsingFileType) {
		int type =aw .appType;
		switch (parsingFileType) {
		case 21:
			if(type < 0 || type == 1){
				return new WordProcessor();
			}else{
				throw new IllegalArgumentException(
						"Invalid application type");				
			}			
		case 22:
			if(type <= 0){
				return new SpreadsheetProcessor();
			}else{
				throw new IllegalArgumentException(
						"Invalid application type");				
			}
		case 23:
			if(type <= 0 || type == 2){
				return new PresentationProcessor();
			}else{
				throw new IllegalArgumentException(
						"Invalid application type");				
			}
			
		default:
			throw new IllegalArgumentException("参数错误!不支持的文件类型!");
		}
	}
}
