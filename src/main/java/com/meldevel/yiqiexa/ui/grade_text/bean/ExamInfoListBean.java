package com.meldevel.yiqiexa.ui.grade_text.bean;

/**
 * One file of the campus archive, from "/archive/file/app/list" (a page of them) or
 * "/archive/file/{id}" (one). fileType: 1 document, 2 audio, 3 picture, 4 video. content is the
 * text of a document (a poem, a piece's notes); fileUrl the file itself.
 * select is the pick state on the exam-range screens; it is not part of the JSON (transient).
 */
public class ExamInfoListBean {
    private String id;
    private String name;
    private Integer fileType;
    private String fileUrl;
    private String introduction;
    private String content;
    private transient boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
