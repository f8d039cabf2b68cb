/*
 * Holds a user profile as an id, a name, an avatar and a list of typed UserItem entries, and
 * converts it to and from the User entity. The item list comes from ProfileConfigLoader through
 * loadDefault, so the configuration decides which profile fields exist. fromEntity copies matching
 * User values into those items, and toEntity copies item values back by type. The getters for
 * goal, height, weight and maximum heart rate scan the list for the first item of their type and
 * return 0 when none is found.
 */
package com.sellerix.android.smartwatchlite.presentation.model;

import android.content.Context;

import com.sellerix.android.smartwatchlite.data.entities.User;
import com.sellerix.android.smartwatchlite.presentation.profile.ProfileConfigLoader;

import java.util.LinkedList;

/**
 * Bean class for User Information.
 * 
 */
public class UserInfo {
    /**
     * Tag names that UserItemType.fromString matches exactly, case-sensitive.
     */
    private static final String XML_TAG_HEIGHT = "Height";
    private static final String XML_TAG_WEIGHT = "Weight";
    private static final String XML_TAG_GENDER = "Gender";
    private static final String XML_TAG_GOAL   = "Goal";
    private static final String XML_TAG_MAXHEARTRATE = "MaxHeartrate";
    
    /**
     * Ordinal order fixes the integers: NONE is 0, FEMALE 1 and MALE 2, so reordering the
     * constants changes what value() and toString() produce.
     */
    public enum Gender {
        NONE, // means UNKNOWN.
        FEMALE,
        MALE;
        
        public static Gender fromInt(int value) {
            // Any index outside 0 to 2, negatives included, throws inside values()[value] and
            // falls back to FEMALE; fromInt(5) gives FEMALE.
            Gender gender = FEMALE;
            try {
                gender = values()[value];
            } catch (ArrayIndexOutOfBoundsException e) {
                gender = FEMALE;
            }
            return gender;
        }
        
        public Integer value() {
            return ordinal();
        }
        
        @Override
        public String toString() {
            // Prints the ordinal, not the name, so MALE prints as 2.
            return String.valueOf(ordinal());
        }
    }
    
    private Long mId;
    private String mName;
    private String mAvatar;
    /**
     * Starts empty, so a bare new UserInfo reads 0 from every getter; loadDefault replaces it with
     * the loader's list.
     */
    private LinkedList<UserItem> mUserItemList = new LinkedList<UserInfo.UserItem>(); 
    
    public enum UserItemType {
        GENDER,
        HEIGHT,
        WEIGHT,
        GOAL,
        MAXHEARTRATE,
        INVALID;
        
        public static UserItemType fromString(String itemName) {
            // Calls equals on itemName, so a null name throws NullPointerException; an unknown tag
            // such as "Age" gives INVALID.
            if (itemName.equals(XML_TAG_GENDER)) {
                return GENDER;
            } else if (itemName.equals(XML_TAG_HEIGHT)) {
                return HEIGHT;
            } else if (itemName.equals(XML_TAG_WEIGHT)) {
                return WEIGHT;
            } else if (itemName.equals(XML_TAG_GOAL)) {
                return GOAL;
            } else if (itemName.equals(XML_TAG_MAXHEARTRATE)) {
                return MAXHEARTRATE;
            }
            return INVALID;
        }
    }
    
    /**
     * One configurable profile field. Its type picks which User property the value maps to in
     * fromEntity and toEntity, while key, range, interval and unit are only stored and returned
     * here.
     */
    public static class UserItem {
        private UserItemType mType;
        private int mKey;
        private int mValue;
        private int mMinValue;
        private int mMaxValue;
        private int mInterval;
        private String mUnit;
        
        public void setType(UserItemType type) {
            this.mType = type;
        }
        
        public UserItemType getType() {
            return this.mType;
        }
        
        public int getKey() {
            return this.mKey;
        }
        
        public void setKey(int key) {
            this.mKey = key;
        }
        
        public void setMinValue(int minValue) {
        	this.mMinValue = minValue;
        }
        
        public int getMinValue() {
        	return this.mMinValue;
        }
        
        public void setMaxValue(int maxValue) {
        	this.mMaxValue = maxValue;
        }
        
        public int getMaxValue() {
        	return this.mMaxValue;
        }
        
        public void setValue(int value) {
            this.mValue = value;
        }
        
        public int getValue() {
            return this.mValue;
        }
        
        public void setInterval(int interval) {
            this.mInterval = interval;
        }
        
        public int getInterval() {
            return this.mInterval;
        }
        
        public void setUnit(String unit) {
            this.mUnit = unit;
        }
        
        public String getUnit() {
            return this.mUnit;
        }
        
        @Override
        public String toString() {
            return "- " + mType + " : " + mValue;
        }
    }
    
    /**
     * Create UserInfo instance from categories of configuration XML file.
     * @param context the Activity context.
     * @param entity the user entity.
     * @return UserInfo instance
     */
    public static UserInfo fromEntity(Context context, User entity) {
        // Starts from the configured item list, so only fields present there receive User values,
        // and INVALID items keep their loaded values.
        UserInfo userInfo = UserInfo.loadDefault(context);
        userInfo.mId      = entity.getId();
        userInfo.mName    = entity.getUsername();
        userInfo.mAvatar  = entity.getAvatar();
        
        LinkedList<UserItem> newList = userInfo.getUserItemList();
        // Items are changed in place through the live list returned by getUserItemList.
        for (int index = 0; index < newList.size(); index++) {
            UserItem item = newList.get(index);
            
            if (UserItemType.GENDER == item.getType()) {
                item.setValue(entity.getGender());
            } else if (UserItemType.HEIGHT == item.getType()) {
                item.setValue(entity.getHeight());
            } else if (UserItemType.WEIGHT == item.getType()) {
                item.setValue(entity.getWeight());
            } else if (UserItemType.GOAL == item.getType()) {
                item.setValue(entity.getGoal());
            } else if (UserItemType.MAXHEARTRATE == item.getType()) {
                item.setValue(entity.getMaxHeartrate());
            }
        }
        
        return userInfo;
    }
    
    /**
     * Return User instance with this UserInfo.
     * 
     * @return User instance.
     */
    public static User toEntity(UserInfo info) {
        User user = new User();
        // A null id, name or avatar is left unset on the new User.
        if (info.getId() != null) {
            user.setId(info.getId());
        }
        if (info.getName() != null) {
            user.setUsername(info.getName());
        }
        if (info.getAvatar() != null) {
            user.setAvatar(info.getAvatar());
        }
        
        LinkedList<UserItem> list = info.getUserItemList();
        // If several items share a type, the last one in the list wins here, while the getters
        // below take the first.
        for (int index = 0; index < list.size(); index++) {
            UserItem item = list.get(index);
            
            if (UserItemType.GENDER == item.getType()) {
                user.setGender(item.getValue());
            } else if (UserItemType.HEIGHT == item.getType()) {
                user.setHeight(item.getValue());
            } else if (UserItemType.WEIGHT == item.getType()) {
                user.setWeight(item.getValue());
            } else if (UserItemType.GOAL == item.getType()) {
                user.setGoal(item.getValue());
            } else if (UserItemType.MAXHEARTRATE == item.getType()) {
                user.setMaxHeartrate(item.getValue());
            }
        }
        
        return user;
    }
    
    /**
     * Load default user information.
     * @param context Activity context.
     */
    public static UserInfo loadDefault(Context context) {
        // The returned object has no id, name or avatar until fromEntity or the setters fill them
        // in; only its items come from ProfileConfigLoader.load.
        UserInfo userInfo = new UserInfo();
        userInfo.mUserItemList = ProfileConfigLoader.load(context);
        return userInfo;
    }
    
    /**
     * @return the id
     */
    public Long getId() {
        return mId;
    }
    
    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.mName = name;
    }
    
    /**
     * @return the avatar
     */
	public String getAvatar() {
		return mAvatar;
	}

	/**
     * Set the URI of the avatar file.
	 * @param path the avatar storage file path.
	 */
	public void setAvatar(String path) {
		this.mAvatar = path;
	}

	/**
     * @return the mUserItemList
     */
    public LinkedList<UserItem> getUserItemList() {
        // Returns the live list, so changes to its items change this UserInfo.
        return mUserItemList;
    }
    
    /**
     * @return the goal
     */
    public int getGoal() {
        int goal = 0;
        // Returns the first GOAL item's value, or 0 when the list is null or has no such item; the
        // height, weight and heart-rate getters below follow the same scan.
        if (mUserItemList != null) {
            for (int i = 0; i < mUserItemList.size(); i++) {
                UserItem item = mUserItemList.get(i);
                if (UserItemType.GOAL == item.getType()) {
                    goal = item.getValue();
                    break;
                }
            }
        }
        return goal;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        int height = 0;
        if (mUserItemList != null) {
            for (int i = 0; i < mUserItemList.size(); i++) {
                UserItem item = mUserItemList.get(i);
                if (UserItemType.HEIGHT == item.getType()) {
                    height = item.getValue();
                    break;
                }
            }
        }
        return height;
    }
    
    /**
     * @return the weight
     */
    public int getWeight() {
        int weight = 0;
        if (mUserItemList != null) {
            for (int i = 0; i < mUserItemList.size(); i++) {
                UserItem item = mUserItemList.get(i);
                if (UserItemType.WEIGHT == item.getType()) {
                    weight = item.getValue();
                    break;
                }
            }
        }
        return weight;
    }

    /**
     * @return the MaxHeartrate
     */
    public int getMaxHeartrate() {
        int maxHeartrate = 0;
        // MAXHEARTRATE items come only from the "MaxHeartrate" tag, so a configuration without it
        // leaves this getter at 0.
        if (mUserItemList != null) {
            for (int i = 0; i < mUserItemList.size(); i++) {
                UserItem item = mUserItemList.get(i);
                if (UserItemType.MAXHEARTRATE == item.getType()) {
                    maxHeartrate = item.getValue();
                    break;
                }
            }
        }
        return maxHeartrate;
    }
}
