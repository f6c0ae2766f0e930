/*
 * Adds total pages, total rows, current page (default 1) and page size (default 10) to OutBaseVo.
 */
package cn.com.dravevio.service.model.vo;

public class OutPageVo extends OutBaseVo {
    /**
     * 总页数
     */
    protected Integer totalPage;

    /**
     * 总数量
     */
    protected Integer totalRow;


    /**
     * 当前页
     */
    protected Integer currPage = 1;



    /**
     * 每页数量
     */
    protected Integer pageSize = 10;

}
