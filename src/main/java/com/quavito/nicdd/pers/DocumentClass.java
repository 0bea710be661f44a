/*
 * Holds one document record as a plain bean of seven values, filled either through the full
 * constructor or field by field through the setters; nothing is validated or derived.
 */
package com.quavito.nicdd.pers;

public class DocumentClass
{
    /**
     * The two int identifiers default to 0 when the no-argument constructor is used and no setter
     * is called.
     */
    private int DocId;
    /**
     * Text values are kept exactly as given and stay null until set; the date is a string rather
     * than a parsed date, so no format is enforced.
     */
    private String DocTypeName;
    private String DocomentNo;
    private String DocomentDate1;
    private String DocomentSubject;
    private String DocUrlFlag;
    private int DocTypeId;

    /**
     * Empty constructor for step-by-step filling, as the JSON parsing in Main2Activity does with
     * one setter per key.
     */
    public DocumentClass() {
    }


    /**
     * Parameters follow field order; swapping two int or two String arguments still compiles, so
     * keep call sites aligned.
     */
    public DocumentClass(int DocId, String DocTypeName, String DocomentNo, String DocomentDate1, String DocomentSubject, String DocUrlFlag, int DocTypeId)
    {
        this.DocId=DocId;
        this.DocTypeName=DocTypeName;
        this.DocomentNo=DocomentNo;
        this.DocomentDate1=DocomentDate1;
        this.DocomentSubject=DocomentSubject;
        this.DocUrlFlag=DocUrlFlag;
        this.DocTypeId=DocTypeId;
    }

    public int GetDocId() {
        return DocId;
    }
    public void SetDocId(int DocId) {
        this.DocId=DocId;
    }

    public String GetDocTypeName() {
        return DocTypeName;
    }
    public void SetDocTypeName(String DocTypeName) {
        this.DocTypeName=DocTypeName;
    }

    public String GetDocomentNo() {
        return DocomentNo;
    }
    public void SetDocomentNo(String DocomentNo) {
        this.DocomentNo=DocomentNo;
    }

    public String GetDocomentDate1() {
        return DocomentDate1;
    }
    public void SetDocomentDate1(String DocomentDate1) {
        this.DocomentDate1=DocomentDate1;
    }

    public String GetDocomentSubject() {
        return DocomentSubject;
    }
    public void SetDocomentSubject(String DocomentSubject) {
        this.DocomentSubject=DocomentSubject;
    }

    public String GetDocUrlFlag() {
        return DocUrlFlag;
    }
    public void SetDocUrlFlag(String DocUrlFlag) {
        this.DocUrlFlag=DocUrlFlag;
    }

    public int GetDocTypeId() {
        return DocTypeId;
    }
    public void SetDocTypeId(int DocTypeId) {
        this.DocTypeId=DocTypeId;
    }

}
