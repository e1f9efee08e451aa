/*
 * Static helpers that delete saved CommonBean records from the LitePal database.
 */
package com.solvovik.db;

import com.solvovik.bean.CommonBean;

import org.litepal.crud.DataSupport;

public class LitePalUtils {

    /*
    *   删除一条记录
    * */
    public static void delItemJson(long id){
        // Deletes the CommonBean row whose id is given.
        DataSupport.delete(CommonBean.class,id);
    }
}
