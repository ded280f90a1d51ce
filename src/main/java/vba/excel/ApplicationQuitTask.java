package vba.excel;

/**
 * Runnable wrapper that calls quitOnEventThread on whichever thread runs it.
 */
final class ApplicationQuitTask implements Runnable{
	
	final Application application;
	
	ApplicationQuitTask(Application application){
		this.application = application;
	}

	@Override
	public void run() {
		this.application.quitOnEventThread();
	}

}
