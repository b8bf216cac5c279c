package com.obvovik.commonlib.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

/**
 * An EditText that refuses emoji: typed or pasted emoji are dropped (the rest of the text is kept) and a
 * toast says so. The filter stays in place when other filters (such as a length limit) are set.
 */
public class ContainsEmojiEditText extends EditText {
    private final InputFilter mEmojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + length);
                }
                i += length;
            }
            if (kept == null) {
                return null; // nothing refused: keep the input as it is
            }
            Toast.makeText(getContext(), "不支持输入表情符号", Toast.LENGTH_SHORT).show();
            return kept;
        }
    };

    public ContainsEmojiEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // The TextView constructor sets the XML filters before mEmojiFilter exists; the constructors
        // above set them again, this time with the emoji filter added.
        if (mEmojiFilter == null) {
            super.setFilters(filters);
            return;
        }
        for (InputFilter filter : filters) {
            if (filter == mEmojiFilter) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = mEmojiFilter;
        super.setFilters(all);
    }

    /**
     * Emoji, pictographs and the joiners and selectors that combine them.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // mahjong, cards, emoticons, pictographs, transport, symbols
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // misc symbols, dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // watch, hourglass, media keys
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // stars, arrows, squares
                || (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF) // regional indicators (flags)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag characters
                || codePoint == 0x200D                           // zero width joiner
                || codePoint == 0x20E3                           // keycap
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299;
    }
}
