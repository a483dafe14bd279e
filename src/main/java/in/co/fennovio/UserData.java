/*
 * Holds a user's profile as read from users/<uid>, through getters only.
 */
package in.co.fennovio;

/**
 * What the database keeps under a user's node ("users/<uid>").
 */
public class UserData {

    private String firstName;
    private String lastName;
    private String pubgId;
    private String mobileNo;
    private String dob;
    /**
     * Stays false unless the stored node sets it; joining a match with it false brings up the
     * complete-profile dialog.
     */
    private boolean profileUpdated;

    public UserData() {

    }

    public String getFirstName() {return firstName;}
    public String getLastName() {return lastName;}
    public String getPubgId() {return pubgId;}
    public String getMobileNo() {return mobileNo;}
    public String getDob() {return dob;}
    public boolean isProfileUpdated() {return profileUpdated;}
}
