/*
 * Lucene token filter that rewrites each term in place, turning lowercase ASCII letters into their
 * phone keypad digits and leaving every other character unchanged.
 */
package cn.com.altara.client12580.search.analysis;

import java.io.IOException;

import org.apache.lucene.analysis.TokenFilter;
import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.util.Version;

public final class T9Filter extends TokenFilter {
	/**
	 * Indexed by letter minus 'a': 'c' gives index 2 and so '2'; 's' gives index 18 and so '7'.
	 * Letters p to s and w to z get four entries each.
	 */
	private static final String T9 = "22233344455566677778889999";
	private final CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);

	public T9Filter(Version matchVersion, TokenStream in) {
		super(in);
	}

	@Override
	public final boolean incrementToken() throws IOException {
		if (input.incrementToken()) {
			final char[] buffer = termAtt.buffer();
			final int length = termAtt.length();
			// The loop only converts the first length chars, since the buffer can be longer than
			// the term; i is advanced inside the index expression.
			for (int i = 0; i < length;) {
				buffer[i] = convert(buffer[i++]);
			}
			return true;
		} else {
			return false;
		}
	}
	
	private char convert(char single) {
	    // Uppercase letters and digits fall through untouched, so only lowercase input is mapped.
	    if(single >='a' && single <='z'){
			return T9.charAt(single-'a');
		}
	    return single;
	}
}
