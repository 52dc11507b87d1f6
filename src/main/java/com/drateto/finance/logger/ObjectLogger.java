/*
 * Writes records about one registered target object through the shared LogWriter: call records on
 * demand and, whenever LogWriter.logError runs, a record of the target's LoggedField-annotated
 * fields. Fields are found by reflection over the target's class and every superclass, so
 * inherited annotated fields are included.
 */
package com.drateto.finance.logger;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 將物件中有被標記為LoggedField的屬性在發生exception時輸出
 */
public class ObjectLogger {

    private LogWriter logWriter;
    /**
     * Held strongly, so the target stays reachable until removeObjectLogger drops this logger.
     */
    private Object target;
    private ArrayList tags = new ArrayList();


    /**
     * Package-private; obtained through LogWriter.getObjectLogger, which keeps one logger per
     * target.
     */
    ObjectLogger(LogWriter writer, Object target) {
        this.logWriter = writer;
        this.target = target;

    }

    /**
     * Record format is F=code|>P=param|>; a null param appends the text null.
     */
    public void logCall(int functionCode, String param) {
        if (logWriter.isLogEnabled()) {
            StringBuffer record = new StringBuffer()
                    .append("F=")
                    .append(functionCode)
                    .append("|>P=")
                    .append(param)
                    .append("|>");
            logWriter.appendRecord(record.toString());
        }
    }


    public void logException(Throwable e) {
        if (logWriter.isErrorEnabled()) {
            StringBuffer field = new StringBuffer();

            field.append("L=");

            //取得類別資訊
            field.append("Class:");
            field.append(target.getClass().getName());
            field.append(">");

            // Walks up to Object, whose getSuperclass is null, ending the loop.
            Class clazz = target.getClass();
            while (clazz != null) {
                Field list[] = clazz.getDeclaredFields();
                for (Field f : list) {
                    try {
                        //紀錄有被標註的屬性
                        if ( f.isAnnotationPresent(LoggedField.class)) {
                            // Needed to read private fields; a field that cannot be read is
                            // printed and skipped, keeping the fields already appended.
                            f.setAccessible(true);
                            field.append(f.getName());
                            field.append(",");
                            // StringBuffer appends the value via String.valueOf, so null shows as
                            // null and objects use their toString.
                            field.append(f.get(target));
                            field.append(";");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                clazz = clazz.getSuperclass();
            }
            field.append("|>");
            logWriter.appendRecord(field.toString());
        }
    }

    public void addTag(LogTag tag) {
        this.tags.add(tag);
    }
}
