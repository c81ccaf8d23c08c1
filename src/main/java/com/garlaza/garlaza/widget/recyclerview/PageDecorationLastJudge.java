/*
 * Reports, for an item position, whether that position ends a page, a column or a row.
 */
package com.garlaza.garlaza.widget.recyclerview;

public interface PageDecorationLastJudge {
    boolean isPageLast(int pos);
    boolean isLastColumn(int pos);
    boolean isLastRow(int pos);
}
