/*
 * Holds one table's cell text as rows of column strings, together with its begin and end row and
 * column positions, a title, cell flags and a link to a following table. Rows are read through a
 * cursor that starts at -1. hasNextRow and nextRow move it forward, and currentRow then returns
 * the row under it. getCurrentRowIndex turns the cursor into an absolute row position measured
 * from the begin row. The next link lets several tables share one slot, chained in the order
 * Tables sets.
 */
package cn.com.evtevia.offlinetool.datamodel.util.wordutil;

import java.util.ArrayList;
import java.util.List;

public class Table {
    private List<List<String>> tableContent = null; // 表格内容，第一集合为行，第二级集合为列
    private int beginRowIndex; // 表格开始行
    private int endRowIndex; // 表格结束行
    private int beginColumnIndex; // 表格开始列
    private int endColumnIndex; // 表格结束列
    private int currentRowNum = -1; // 当前正在处理的行号，如果此值为 -1 则说明没任何行正在处理
    private boolean increaseLine = true; // 表格内容是否可以增加行，默认为可以
    private boolean subTable = false; // 是否为子表格
    private String subGroup; // 子表格的组下标
    private Table next; // 指向当前表格的下一个表格，用于处理一个位置有多个表格时的链接
    private boolean[][] cellFlags; // 单元格标识
    private Title title; // 标题

    public Table getNext() {
        return next;
    }

    public void setNext(Table next) {
        this.next = next;
    }

    public boolean isSubTable() {
        return subTable;
    }

    public void setSubTable(boolean subTable) {
        this.subTable = subTable;
    }

    public String getSubGroup() {
        return subGroup;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setTitle(String ttl) {
        this.title = new Title(ttl);
    }

    /**
     * The no-arg constructor leaves position at -1. The value-only constructor, which
     * setTitle(String) uses, sets it to 0.
     */
    public static class Title {
        private String value; // 标题内容
        private int position = -1; // 标题位置，默认为 -1

        public Title() {
        }

        public Title(String value, int position) {
            this.value = value;
            this.position = position;
        }

        public Title(String value) {
            this.value = value;
            this.position = 0;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Content goes through setTableContent, so a null list is stored as an empty one and the row
     * methods see zero rows instead of null.
     */
    public Table(List<List<String>> tableContent, int beginRowIndex, int endRowIndex, int beginColumnIndex,
                 int endColumnIndex) {
        this.setTableContent(tableContent);
        this.beginRowIndex = beginRowIndex;
        this.endRowIndex = endRowIndex;
        this.beginColumnIndex = beginColumnIndex;
        this.endColumnIndex = endColumnIndex;
    }

    /**
     * The shorter constructors pass 0 for every index they omit.
     */
    public Table(List<List<String>> tableContent, int beginRowIndex, int endRowIndex, int beginColumnIndex) {
        this(tableContent, beginRowIndex, endRowIndex, beginColumnIndex, 0);
    }

    public Table(List<List<String>> tableContent, int beginRowIndex, int endRowIndex) {
        this(tableContent, beginRowIndex, endRowIndex, 0, 0);
    }

    public Table(List<List<String>> tableContent, int beginRowIndex) {
        this(tableContent, beginRowIndex, 0, 0, 0);
    }

    public Table(List<List<String>> tableContent) {
        this(tableContent, 0, 0, 0, 0);
    }

    /**
     * Content stays null here, so hasNextRow, nextRow and currentRow need setTableContent called
     * first.
     */
    public Table() {
    }

    public List<List<String>> getTableContent() {
        return tableContent;
    }

    public void setTableContent(List<List<String>> tableContent) {
        // Replacing null with an empty list makes hasNextRow return false instead of failing.
        if (tableContent == null) {
            tableContent = new ArrayList<List<String>>();
        }
        this.tableContent = tableContent;
    }

    public int getBeginRowIndex() {
        return beginRowIndex;
    }

    public void setBeginRowIndex(int beginRowIndex) {
        this.beginRowIndex = beginRowIndex;
    }

    public int getEndRowIndex() {
        return endRowIndex;
    }

    public void setEndRowIndex(int endRowIndex) {
        this.endRowIndex = endRowIndex;
    }

    public int getBeginColumnIndex() {
        return beginColumnIndex;
    }

    public void setBeginColumnIndex(int beginColumnIndex) {
        this.beginColumnIndex = beginColumnIndex;
    }

    public int getEndColumnIndex() {
        return endColumnIndex;
    }

    public void setEndColumnIndex(int endColumnIndex) {
        this.endColumnIndex = endColumnIndex;
    }

    public boolean isIncreaseLine() {
        return increaseLine;
    }

    public void setIncreaseLine(boolean increaseLine) {
        this.increaseLine = increaseLine;
    }

    public boolean[][] getCellFlags() {
        return cellFlags;
    }

    public void setCellFlags(boolean[][] cellFlags) {
        this.cellFlags = cellFlags;
    }

    /**
     * The cursor is 0-based and offset one past the begin row. With begin row 3, the first nextRow
     * gives cursor 0 and index 1 + 3 + 0 = 4.
     */
    public int getCurrentRowIndex() {
        return 1 + getBeginRowIndex() + getCurrentRowNum();
    }

    public int getCurrentRowNum() {
        return currentRowNum;
    }

    /**
     * Setting -1 puts the cursor back before the first row, so traversal restarts from row 0.
     */
    public void setCurrentRowNum(int currentRowNum) {
        this.currentRowNum = currentRowNum;
    }

    /**
     * 判断表格是否可以获得下一行
     * @return true or false
     */
    public boolean hasNextRow() {
        // With 3 rows, this is true while the cursor is -1, 0 or 1 and false at 2. With no rows it
        // is false at once.
        return this.currentRowNum + 1 < this.tableContent.size();
    }

    public List<String> nextRow() {
        // The cursor is advanced before the row is fetched, so the first call returns row 0. Past
        // the last row it throws a RuntimeException and leaves the cursor unchanged.
        if (this.currentRowNum + 1 < this.tableContent.size()) {
            this.currentRowNum++;
            return this.tableContent.get(this.currentRowNum);
        }
        throw new RuntimeException("\u5f53\u524dtable\u5df2\u7ecf\u53d6\u5230\u4e86\u6700\u540e\u4e00\u884c\uff0c\u4e0d\u80fd\u518d\u53d6\u5f97\u4e0b\u4e00\u884c\u4e86");
    }

    public List<String> currentRow() {
        // Before the first nextRow the cursor is -1, so this throws rather than indexing the list
        // with -1.
        if (this.currentRowNum < 0) {
            throw new RuntimeException("\u4e0d\u80fd\u53d6\u5f97\u5f53\u524d\u884c");
        }
        return this.tableContent.get(this.currentRowNum);
    }
}
