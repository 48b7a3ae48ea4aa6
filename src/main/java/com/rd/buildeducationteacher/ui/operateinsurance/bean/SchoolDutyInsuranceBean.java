/*
 * Carries one insurance case as plain fields: the organisation and park involved, the insured
 * person, the accident and injury details, responsibility, and the claim amounts and settlement
 * state. Every field except id is a String. The getters and setters store values as given and
 * check nothing, so the formats of times, amounts and flags are whatever the producer supplies.
 */
package com.rd.buildeducationteacher.ui.operateinsurance.bean;

import java.io.Serializable;

/**
 * 校方责任险
 */
public class SchoolDutyInsuranceBean implements Serializable {
    /**
     * A primitive int, so an unset id reads as 0 rather than null; it is the only field that is
     * not a String.
     */
    private int id;
    private String type;
    private String orgId;
    private String orgName;
    /**
     * parkId and parkName, like orgId and orgName, are separate strings, and nothing keeps an id
     * and its name in step: setting one leaves the other unchanged.
     */
    private String parkId;
    private String parkName;
    private String insuredPerson;
    /**
     * Kept as a String, which keeps leading zeros and any non-digit characters that an int or long
     * would lose or reject.
     */
    private String identityNumber;
    private String generation;
    private String week;
    /**
     * No date type or format is enforced, so comparing or sorting accident times means parsing the
     * string first, and an unexpected format only shows up at that point.
     */
    private String accidentTime;
    private String accidentLocation;
    private String accidentCause;
    private String injuryType;
    private String degreeInjury;
    private String mainResponsibility;
    /**
     * medicalExpenses, claimAmount and additionalClaimAmount are Strings, so arithmetic needs
     * parsing first. For example, new BigDecimal("12.50") works, but new BigDecimal("") throws
     * NumberFormatException, so validate each value before summing.
     */
    private String medicalExpenses;
    private String claimAmount;
    private String claimTime;
    private String additionalClaimAmount;
    private String otherCompensation;
    /**
     * The three is-prefixed flags are Strings rather than booleans, so a test has to compare exact
     * text with equals. That comparison is case-sensitive and never matches when the field is
     * null.
     */
    private String isClosed;
    private String isClaimSettlement;
    private String isAdditionalCompensation;
    /**
     * A plain String stored without any validation of its form.
     */
    private String link;
    private String remarks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getInsuredPerson() {
        return insuredPerson;
    }

    public void setInsuredPerson(String insuredPerson) {
        this.insuredPerson = insuredPerson;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getAccidentLocation() {
        return accidentLocation;
    }

    public void setAccidentLocation(String accidentLocation) {
        this.accidentLocation = accidentLocation;
    }

    public String getAccidentCause() {
        return accidentCause;
    }

    public void setAccidentCause(String accidentCause) {
        this.accidentCause = accidentCause;
    }

    public String getInjuryType() {
        return injuryType;
    }

    public void setInjuryType(String injuryType) {
        this.injuryType = injuryType;
    }

    public String getDegreeInjury() {
        return degreeInjury;
    }

    public void setDegreeInjury(String degreeInjury) {
        this.degreeInjury = degreeInjury;
    }

    public String getMainResponsibility() {
        return mainResponsibility;
    }

    public void setMainResponsibility(String mainResponsibility) {
        this.mainResponsibility = mainResponsibility;
    }

    public String getMedicalExpenses() {
        return medicalExpenses;
    }

    public void setMedicalExpenses(String medicalExpenses) {
        this.medicalExpenses = medicalExpenses;
    }

    public String getClaimAmount() {
        return claimAmount;
    }

    public void setClaimAmount(String claimAmount) {
        this.claimAmount = claimAmount;
    }

    public String getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    public String getAdditionalClaimAmount() {
        return additionalClaimAmount;
    }

    public void setAdditionalClaimAmount(String additionalClaimAmount) {
        this.additionalClaimAmount = additionalClaimAmount;
    }

    public String getOtherCompensation() {
        return otherCompensation;
    }

    public void setOtherCompensation(String otherCompensation) {
        this.otherCompensation = otherCompensation;
    }

    public String getIsClosed() {
        return isClosed;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public String getIsClaimSettlement() {
        return isClaimSettlement;
    }

    public void setIsClaimSettlement(String isClaimSettlement) {
        this.isClaimSettlement = isClaimSettlement;
    }

    public String getIsAdditionalCompensation() {
        return isAdditionalCompensation;
    }

    public void setIsAdditionalCompensation(String isAdditionalCompensation) {
        this.isAdditionalCompensation = isAdditionalCompensation;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
