package vba.word;

import vba.office.OfficeBaseImpl;

public class Characters extends OfficeBaseImpl {
	private Range range;

	public Characters(Application application, Object parent, Range range) {
		super(application, parent);
		this.range = range;
	}
	
	/**
	 * 返回 Characters 集合中的项目个数
	 * 
	 * @return
	 */
	public int getCount() {
		return range.getText().length();
	}

	/**
	 * 返回集合中的一个 Range 对象,引用指定 Range 对象的第一个字符。
	 * 
	 * @return
	 */
	public Range getFirst() {
		long rangeStart = range.getStart();
		// Always one character from the start, even for an empty range.
		return range.getDocument().getRange(rangeStart, rangeStart+1);
	}

	/**
	 * 返回 Characters 集合中的一个 Range 对象。
	 * 
	 * @param index 范围,1-集合中对象的数目
	 * @return
	 */
	public Range item(Object index) {
		if (index instanceof Integer) {
			
			int i=(Integer) index;
			long start = range.getStart();
			long e = range.getEnd();
			// The index is one-based; 0, negatives and indexes past the range length give null.
			// For a range 10..15, index 5 gives 14..15 and index 6 gives null.
			if((i<1)||(start+i>e)){
				return null;
			}
			start+=i;
			return range.getDocument().getRange(start-1, start);
		}

		return null;
	}

	/**
	 * 返回集合中的一个 Range 对象,引用指定 Range 对象的最后一个字符
	 * 
	 * @return
	 */
	public Range getLast() {
		long rangeEnd = range.getEnd();
		long lastStart = rangeEnd-1;
		// Clamped so an empty range at position 0 gives 0..0, not a negative start.
		if(lastStart<0){
			lastStart=0;
		}
		return range.getDocument().getRange(lastStart, rangeEnd);
	}

}
