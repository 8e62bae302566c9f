/*
 * Deprecated contract, extending StreamPair, for a value carrier that takes a value through typed
 * setters and returns it through typed getters for text, bytes, chars, dates, lists and numbers.
 * It declares only method signatures, and how a value set one way reads back another way is left
 * to each implementation.
 */
package ch.soltelin.sense;

import java.util.Date;
import java.util.List;

@Deprecated
public interface ValueTransport extends StreamPair {

	@Deprecated
	void setValue(Object bytes);

	@Deprecated
	void setText(String text);

	@Deprecated
	void setDate(Date dateValue);

	@Deprecated
	public void setList(List<? extends Object> includes);

	@Deprecated
	void setBytes(byte[] bytes, int length);

	@Deprecated
	void setChars(char[] chars);

	@Deprecated
	void setArray(Object[] objects);

	@Deprecated
	public String getString();

    @Deprecated
	public byte[] getBytes();

	@Deprecated
	boolean getBoolean();


		@Deprecated
        double getDouble();

	@Deprecated
        float getFloat();

		@Deprecated
        int getInt();

		@Deprecated
        long getLong();

    @Deprecated
    Date getDate();

    @Deprecated
    public String[] getTexts();

	@Deprecated
    char[] getChars();


	@Deprecated
	public List<String> getTextList();

}
