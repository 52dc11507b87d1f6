/*
 * Supplies the column titles shared by every column layout: the constructor looks up 33 localized
 * titles through SystemMessage, and getName maps a column index to one of them. Subclasses such as
 * DefaultColumns add the layouts, which are int arrays whose values are positions in this title
 * table. setData only stores the object it is given.
 */
package com.drateto.finance.phone.core.column;

import com.drateto.finance.phone.core.object.SystemMessage;

public abstract class ColumnBase implements DataSource {

    /**
     * The position in this array is the column index that getName and the subclass layout arrays
     * use (0 to 32), so inserting or reordering entries shifts the meaning of every index.
     */
    String[] names;

    /**
     * Holds the last object passed to setData as a plain Object, with no type check.
     */
    Object data;

    public ColumnBase(){
        // The titles are read once per instance, so they reflect the messages loaded when the
        // object is built and do not refresh later.
        SystemMessage msg = SystemMessage.getInstance();
        names = new String[]{
                msg.getMessage("STKITEM_NAME"),                           //0
                msg.getMessage("STKITEM_DATE"),                              //1
                msg.getMessage("STKITEM_SELL"),                                 //2
                msg.getMessage("STKITEM_BUY"),                                   //3
                msg.getMessage("STKITEM_DEAL"),                                 //4
                msg.getMessage("STKITEM_HI"),                                    //5
                msg.getMessage("STKITEM_LOW"),                                   //6
                msg.getMessage("STKITEM_VOLUM"),                                   //7
                msg.getMessage("STKITEM_UPDNPRICE"),                              //8
                msg.getMessage("STKITEM_OPEN"),                                  //9
                msg.getMessage("STKITEM_BUY_VOLUM1"),               //10
                msg.getMessage("STKITEM_SELL_VOLUM1"),               //11
                msg.getMessage("STKITEM_STARTDAY"),                 //12
                msg.getMessage("CAPITAL"),                               //13
                msg.getMessage("NOFFSET"),                               //14
                msg.getMessage("STKITEM_BUY_SELL_RATE"),      //15
                msg.getMessage("STKITEM_FLAP"),                               //16
                msg.getMessage("STKITEM_RANGE"),                             //17
                msg.getMessage("STKITEM_IN_OUT_SEQUENCE_RATE"),  //18
                msg.getMessage("INSIDE"),                         //19
                msg.getMessage("OUTSIDE"),                       //20
                msg.getMessage("STKITEM_ADV_PRICE"),                 //21
                msg.getMessage("STKITEM_CBUY"),                       //22
                msg.getMessage("STKITEM_CSELL"),                      //23
                msg.getMessage("STKITEM_YCLOSE"),                           //24
                msg.getMessage("STKITEM_DEAL_ADV"),                     //25
                msg.getMessage("STKITEM_HOUSE_CODE"),             //26
                msg.getMessage("STKITEM_IDCODE"),                     //27
                msg.getMessage("STKITEM_FORECAST"),                  //28
                msg.getMessage("STKITEM_GMADATE"),                   //29
                msg.getMessage("STKITEM_GMAPRICE"),                 //30
                msg.getMessage("STKITEM_GMAREMARK"),                 //31
                msg.getMessage("STKITEM_RECOMMAND_NOTE")            //32
        };
    }

    @Override
    public String getName(int index) {

        // Index -1 marks an empty slot and yields the placeholder "--". Any other index outside
        // 0..32 throws ArrayIndexOutOfBoundsException. For example, getName(4) returns the
        // STKITEM_DEAL title.
        return index==-1 ? "--" : names[index];
    }

    @Override
    public void setData(Object data) {
        // Replaces the previous reference without copying it.
        this.data = data;
    }
}
