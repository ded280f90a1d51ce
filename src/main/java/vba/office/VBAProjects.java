/*
 * Macro-facing wrapper around a VBAProjectManager that acts only when the host is a Document.
 * getMacros compiles every module that has code and then lists the manager's macros with the
 * Document in place of each entry's first element. run forwards a named macro call. Other hosts
 * get null from getMacros, and run does nothing for them.
 */
package vba.office;

import app.script.macro.MacroManager;
import app.office.vba.VBAProjectManager;

import emo.doors.DocumentContext;
import emo.macro.model.MacroModule;

import java.util.Vector;

import vba.word.Document;

public class VBAProjects {

	private VBAProjectManager mVBAProjects = null;
	
	public VBAProjects(VBAProjectManager mVBAProjects) {
		this.mVBAProjects = mVBAProjects;
	}

	/**
	 * Only Document hosts give macros; others get null. Modules with code are compiled first so
	 * the macro list includes them. Each entry becomes {doc, mac[1], mac[2]}.
	 */
	public Object[] getMacros(Object host) {
		if (host instanceof Document) {
			Document doc = (Document) host;
			Vector modules = MacroManager.getInstance().getModules((DocumentContext) doc.getMWorkbook());
			for (int i = 0; i < modules.size(); i++) {
				MacroModule mm = (MacroModule) modules.get(i);
				if (mm.hasCode()) {
					mVBAProjects.compileModule((DocumentContext) doc.getMWorkbook(), mm.getName());
				}
			}
			Object[] macros = mVBAProjects.getMacros((DocumentContext) doc.getMWorkbook());
			// A null list from the manager also yields null rather than an empty array.
			if (macros != null) {
				Object[] result = new Object[macros.length];
				
				for (int i = 0; i < macros.length; i++) {
					Object[] mac = (Object[]) macros[i];
					result[i] = new Object[] {doc, mac[1], mac[2]};
				}
				
				return result;
			}
		}
		
		return null;
	}

	public void run(Object host, Object moduleName, Object macroName, Object param) {
		if (host instanceof Document) {
			// The name checks apply only to Document hosts; any other host returns silently
			// without validation.
			if (moduleName == null) {
				throw new NullPointerException("moduleName is null!");
			}
			
			if (macroName == null) {
				throw new NullPointerException("macroName is null!");
			}
			
			Document doc = (Document) host;
			// Both names are passed as their toString text, and param is handed over unchanged.
			this.mVBAProjects.runMacro((DocumentContext) doc.getMWorkbook(), moduleName.toString(), macroName.toString(), param);
		}
	}
}
