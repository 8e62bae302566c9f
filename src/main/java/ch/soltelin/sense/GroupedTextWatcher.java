package ch.soltelin.sense;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Adds a dash after every 4th character, except for the first one.
 * The input is upper-cased and limited to 16 characters, shown as 4 groups of 4.
 */
public class GroupedTextWatcher implements TextWatcher {

    private final EditText editText;
    private boolean ignoreChanges = false;

    private boolean removalOccurred = false;
    private boolean multiCharInsert = false;
    private int cursorPosition = 0;


    public GroupedTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!ignoreChanges) {
            cursorPosition = start + count;
            if (count > 1) {
                multiCharInsert = true; // user pasted some text
            } else if (count == 0 || start != editText.getText().length() - 1) {
                removalOccurred = true; // user deleted or edited before the end
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!ignoreChanges && !multiCharInsert) {
            ignoreChanges = true;

            String noSpaces = StringUtils.replace(s.toString(), "-", ""); // strip dashes
            noSpaces = StringUtils.replace(noSpaces, " ", ""); // strip spaces
            noSpaces = noSpaces.toUpperCase();                // capitalize

            if (noSpaces.length() > 16) {
                // truncate to 16 characters
                noSpaces = noSpaces.substring(0, 16);
            }

            // Recreate in 4 groups of 4 characters, each separated by a dash
            StringBuilder withDashes = new StringBuilder();

            for (int i = 0; i < noSpaces.length(); i++) {
                if (i != 0 && i % 4 == 0) {
                    withDashes.append("-");
                    if (!removalOccurred) {
                        // Keep the cursor position on the same actual character
                        cursorPosition++;
                    }
                }
                withDashes.append(noSpaces.charAt(i));
            }

            editText.setText(withDashes);

            if (cursorPosition < withDashes.length()) {
                editText.setSelection(cursorPosition);
            } else {
                editText.setSelection(withDashes.length());
            }

            removalOccurred = false;
            ignoreChanges = false;
        } else {
            multiCharInsert = false;
        }
    }
}
