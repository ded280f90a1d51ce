package emo.fc.uof;

import emo.system.AppWindow;

import org.html.sax.IProcessor;
import org.html.sax.IProcessorFactory;

public class DefaultProcessorFactory implements IProcessorFactory {
	/**
	 * Codes 21, 22 and 23 map to the word, spreadsheet and presentation processors. A non-positive
	 * appType accepts any code; otherwise appType must be 0, 1 or 2 respectively.
	 */
	public IProcessor createProcessor(AppWindow aw, int parsingFileType) {
		int type =aw .appType;
		switch (parsingFileType) {
		case 21:
			if(type < 0 || type == 0){
				return new WordProcessor();
			}else{
				throw new IllegalArgumentException(
						"Invalid application type");				
			}			
		case 22:
			if(type <= 0 || type == 1){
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
