/*
 * Holds ten values of a payment: names, a type name, ids, a price and an operation id, with a
 * plain getter and setter for each. It is Serializable for Java serialization. Four fields,
 * FacilitiesAccountNumber, Price, SandoghID and HesabType, are boxed Integers that stay null until
 * set. toString prints every field in declaration order.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed id follows the field list, and changing it
 * breaks reading older serialized copies.
 */
public class LoanFundPaymentInfo implements Serializable {
    private String SandoghName;
    private String TypeName;
    private Integer FacilitiesAccountNumber;
    private String Name;
    private String ShenaseGhabz;
    private String ShenasePardakht;
    private Integer Price;
    private Integer SandoghID;
    private Integer HesabType;
    private String OperationId;

    public Integer getFacilitiesAccountNumber() {
        return FacilitiesAccountNumber;
    }

    public Integer getHesabType() {
        return HesabType;
    }

    public String getName() {
        return Name;
    }

    public String getOperationId() {
        return OperationId;
    }

    public Integer getPrice() {
        return Price;
    }

    public Integer getSandoghID() {
        return SandoghID;
    }

    public String getSandoghName() {
        return SandoghName;
    }

    public String getShenaseGhabz() {
        return ShenaseGhabz;
    }

    public String getShenasePardakht() {
        return ShenasePardakht;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setFacilitiesAccountNumber(Integer facilitiesAccountNumber) {
        FacilitiesAccountNumber = facilitiesAccountNumber;
    }

    public void setHesabType(Integer hesabType) {
        HesabType = hesabType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOperationId(String operationId) {
        OperationId = operationId;
    }

    public void setPrice(Integer price) {
        Price = price;
    }

    public void setSandoghID(Integer sandoghID) {
        SandoghID = sandoghID;
    }

    public void setSandoghName(String sandoghName) {
        SandoghName = sandoghName;
    }

    public void setShenaseGhabz(String shenaseGhabz) {
        ShenaseGhabz = shenaseGhabz;
    }

    public void setShenasePardakht(String shenasePardakht) {
        ShenasePardakht = shenasePardakht;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Integer fields are not. An unset Name
        // prints as Name='null' and an unset Price as Price=null. With Price 5000 and SandoghID 7,
        // the output contains Price=5000, SandoghID=7.
        return "LoanFundPaymentInfo{" +
                "SandoghName='" + SandoghName + '\'' +
                ", TypeName='" + TypeName + '\'' +
                ", FacilitiesAccountNumber=" + FacilitiesAccountNumber +
                ", Name='" + Name + '\'' +
                ", ShenaseGhabz='" + ShenaseGhabz + '\'' +
                ", ShenasePardakht='" + ShenasePardakht + '\'' +
                ", Price=" + Price +
                ", SandoghID=" + SandoghID +
                ", HesabType=" + HesabType +
                ", OperationId='" + OperationId + '\'' +
                '}';
    }
}
