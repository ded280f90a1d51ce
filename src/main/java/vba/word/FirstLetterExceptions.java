package vba.word;

import core.model.autotext.ExceptionStore;

import java.util.ArrayList;

import vba.office.OfficeBaseImpl;

/**
 * The FirstLetterExceptions object contains the collection of FirstLetterException objects that are defined in the Exceptions dialog (AutoCorrect Tab, accessed from AutoCorrect on the Tools menu).
 **/
public class FirstLetterExceptions extends OfficeBaseImpl {
    /**
     * List 0 of this exception list holds the first-letter exceptions. Every call here uses that
     * index.
     */
    private ExceptionStore mExceptions;
    /**
     * The name of the exception most recently added or looked up. A FirstLetterException takes
     * it when it is made and keeps it as its own name.
     */
    private String firstLetterExceptionName;

    /**
     * Constructor with parameter
     * @param app Application
     * @param parent Object
     * @param exceptionList ExceptionStore
     */
    public FirstLetterExceptions(Application app, Object parent, ExceptionStore exceptionList) {
        super(app, parent);
        mExceptions = exceptionList;
    }

    /**
     * Adds an exception to the FirstLetterExceptions collection
     * @param name String
     * @return FirstLetterException
     */
    public FirstLetterException add(String name) {
        // Adds the name to list 0 and makes it the current name before the wrapper is created.
        mExceptions.add(0,name);
        setFirstLetterExceptionName(name);
        return new FirstLetterException((Application)this.getApplication(),this.getParent(),this,mExceptions);
    }

    /**
     * Returns the number of exceptions in the list of exceptions
     * @return int
     */
    public int getCount() {
        return mExceptions.getCount(0);
    }

    /**
     * Returns a FirstLetterException object from the FirstLetterExceptions collection.
     * @param index Object
     * @return FirstLetterException
     */
    public FirstLetterException item(Object index) {
        if (index == null) {
            return null;
        } else if(index instanceof Integer){
            // Integer indexes are 1-based and must lie between 1 and getCount, otherwise null is
            // returned. Index types other than Integer or String also give null.
            if (((Integer)index).intValue() <= 0 || ((Integer)index).intValue() > this.getCount()) {
                return null;
            }else{
                setFirstLetterExceptionName((String)this.getAllFirstLetterException().get(((Integer)index).intValue()-1));
                return new FirstLetterException((Application)this.getApplication(), this.getParent(),this, mExceptions);
            }
        } else if(index instanceof String){
            ArrayList word = getAllFirstLetterException();
            String value = (String) index;
            for (int i = 0; i < word.size(); i++) {
                String wo = (String)word.get(i);
                // Matching uses exact, case-sensitive equals, and the first match wins. No match
                // returns null and leaves the current name unchanged.
                if (value.equals(wo)) {
                    setFirstLetterExceptionName(wo);
                    return new FirstLetterException((Application)this.getApplication(),this.getParent(),this,mExceptions);
                }
            }
        }
        return null;
    }

    /**
     * set the name of the exception
     * @param name String
     */
    private void setFirstLetterExceptionName(String name){
        this.firstLetterExceptionName = name;
    }
   /**
    * get the name of the exception
    * @return String
    */
    public String getFirstLetterExceptionName(){
        return firstLetterExceptionName;
    }
    /**
     * this method is provided for FirstLetterException
     * @return all exception names
     */
    public ArrayList getAllFirstLetterException(){
        // Builds a fresh list from list 0 on each call. It holds the names in list order, which
        // getIndex and item rely on for 1-based positions.
        int count = getCount();
        ArrayList list = new ArrayList();
        for(int i=0;i<count;i++){
            list.add(mExceptions.getItem(0,i));
        }
        return list;
    }
}
