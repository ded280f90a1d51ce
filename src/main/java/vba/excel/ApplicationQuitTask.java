package vba.excel;

/**
 * Runnable wrapper that calls quit2 on whichever thread runs it.
 */
final class ApplicationQuitTask implements Runnable{
	
	final Application application;
	
	ApplicationQuitTask(Application application){
		this.application = application;
	}

	@Override
	public void run() {
		this.application.quit2();
	}

}
