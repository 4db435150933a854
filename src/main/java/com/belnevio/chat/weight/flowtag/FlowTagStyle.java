package com.belnevio.chat.weight.flowtag;

/**
 * Tells a tag list which of its tags get the highlighted style.
 */
public interface FlowTagStyle {
    boolean isHighlighted(int position);
}
