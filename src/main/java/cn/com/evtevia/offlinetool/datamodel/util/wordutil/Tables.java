/*
 * Keeps tables by an integer slot key in ascending key order. When several tables land on one key,
 * they form a singly linked chain through Table.next, sorted by begin row from largest to
 * smallest. The map entry holds only the chain's head. The per-key getters and setters read or
 * change only that head table, and size counts keys, not chained tables.
 */
package cn.com.evtevia.offlinetool.datamodel.util.wordutil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * <p> 功能：表格统一管理
 *     按表格下标保存表格，同一下标的多个表格按开始行从大到小通过 next 链接。
 *</p>
 * */
public class Tables {
    /**
     * A TreeMap keeps getKeys in ascending numeric order.
     */
    private Map<Integer, Table> tableMap = new TreeMap<Integer, Table>();

    public void put(Integer tblIndex, Table table) {
        if (!tableMap.containsKey(tblIndex)) {
            tableMap.put(tblIndex, table);
        } else {
            Table oldTable = tableMap.get(tblIndex);
            // Suppose the chain's begin rows are 5 then 2. Inserting 3 walks past 5, stops at 2
            // because 2 < 3, and yields 5, 3, 2. Inserting 8 fails this test and becomes the new
            // head.
            if (oldTable.getBeginRowIndex() >= table.getBeginRowIndex()) {
                Table tempTable = oldTable;
                Table nextTable = oldTable.getNext();
                while (nextTable != null) {
                    // The test is strict, so a table whose begin row equals existing ones goes
                    // after all of them.
                    if (nextTable.getBeginRowIndex() < table.getBeginRowIndex()) {
                        tempTable.setNext(table);
                        table.setNext(nextTable);
                        break;
                    }
                    tempTable = nextTable;
                    nextTable = nextTable.getNext();
                }
                // No smaller begin row was found, so the new table goes at the tail.
                if (nextTable == null) {
                    tempTable.setNext(table);
                }
            } else {
                // The new table has the largest begin row, so it replaces the map entry and points
                // to the old head.
                tableMap.put(tblIndex, table);
                table.setNext(oldTable);
            }
        }
    }

    /**
     * These overloads build a Table and pass 0 for every index they omit.
     */
    public void put(Integer tblIndex, List<List<String>> tableContent) {
        this.put(tblIndex, tableContent, 0, 0, 0, 0);
    }

    public void put(Integer tblIndex, List<List<String>> tableContent, int beginRowIndex) {
        this.put(tblIndex, tableContent, beginRowIndex, 0, 0, 0);
    }

    public void put(Integer tblIndex, List<List<String>> tableContent, int beginRowIndex, int endRowIndex) {
        this.put(tblIndex, tableContent, beginRowIndex, endRowIndex, 0, 0);
    }

    public void put(Integer tblIndex, List<List<String>> tableContent, int beginRowIndex, int endRowIndex,
                    int beginColumnIndex) {
        this.put(tblIndex, tableContent, beginRowIndex, endRowIndex, beginColumnIndex, 0);
    }

    public void put(Integer tblIndex, List<List<String>> tableContent, int beginRowIndex, int endRowIndex,
                    int beginColumnIndex, int endColumnIndex) {
        this.put(tblIndex,
                new Table(tableContent, beginRowIndex, endRowIndex, beginColumnIndex, endColumnIndex));
    }

    /**
     * This returns the map's live key view in ascending order.
     */
    public Set<Integer> getKeys() {
        return this.tableMap.keySet();
    }

    public Table getTable(Integer key) {
        return this.tableMap.get(key);
    }

    /**
     * Only the head of the key's chain is changed. An absent key makes the map return null, which
     * raises a NullPointerException.
     */
    public void setTableBeginRowIndex(Integer key, Integer beginRowIndex) {
        this.tableMap.get(key).setBeginRowIndex(beginRowIndex);
    }

    public void setTableEndRowIndex(Integer key, Integer endRowIndex) {
        this.tableMap.get(key).setEndRowIndex(endRowIndex);
    }

    public void setTableBeginColumnIndex(Integer tblIndex, Integer beginColumnIndex) {
        this.tableMap.get(tblIndex).setBeginColumnIndex(beginColumnIndex);
    }

    public void setTableEndColumnIndex(Integer tblIndex, Integer endColumnIndex) {
        this.tableMap.get(tblIndex).setEndColumnIndex(endColumnIndex);
    }

    public List<List<String>> getTableContent(Integer tblIndex) {
        return this.tableMap.get(tblIndex).getTableContent();
    }

    public Integer getTableBeginRowIndex(Integer tblIndex) {
        return this.tableMap.get(tblIndex).getBeginRowIndex();
    }

    public Integer getTableEndRowIndex(Integer tblIndex) {
        return this.tableMap.get(tblIndex).getEndRowIndex();
    }

    public Integer getTableBeginColumnIndex(Integer tblIndex) {
        return this.tableMap.get(tblIndex).getBeginColumnIndex();
    }

    public Integer getTableEndColumnIndex(Integer tblIndex) {
        return this.tableMap.get(tblIndex).getEndColumnIndex();
    }

    /**
     * Each key counts once, however many tables are chained under it.
     */
    public Integer size() {
        return this.tableMap.size();
    }
}
