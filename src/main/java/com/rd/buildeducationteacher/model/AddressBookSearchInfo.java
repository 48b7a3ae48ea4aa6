/*
 * Serves both as the container for a search response and as one row of the flattened result list.
 * The response fills the three lists, and generatedDatas turns them into rows, each holding one
 * parent, one staff member or one chat group plus its type. Rows come out in a fixed order: all
 * parents, then staff, then groups. getSuspensionTag maps them to two header labels for a list
 * with floating section headers. generatedDatas writes child and section data into the objects it
 * walks, so the input is changed as well as read.
 */
package com.rd.buildeducationteacher.model;

import com.rd.buildeducationteacher.widget.ISuspensionInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录搜索item
 *
 */

public class AddressBookSearchInfo implements Serializable, ISuspensionInterface {
    /**
     * This value chooses which of the three single-item fields a row uses, and which header label
     * it gets.
     */
    private int type;
    public static final int TYPE_PARENTS = 0;//家长
    public static final int TYPE_COLLEAGUE = 1;//教职工
    public static final int TYPE_GROUP = 2;//群聊

    /**
     * Parents arrive nested as classes, then children, then parents, rather than as a flat list.
     */
    private List<ClassInfo> parentList;
    private List<AddressbookSearchColleagueInfo> colleagueList;
    private List<ChatGroupInfo> chatGroupList;

    ///////////改变里面的数据存在
    private ParentInfo parentInfos;
    /**
     * On a row made by generatedDatas, only the field matching type is set and the other two stay
     * null.
     */
    private ColleagueItemInfo colleagueInfos;
    private ChatGroupInfo chatGroupInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ClassInfo> getParentList() {
        return parentList;
    }

    public void setParentList(List<ClassInfo> parentList) {
        this.parentList = parentList;
    }

    public List<AddressbookSearchColleagueInfo> getColleagueList() {
        return colleagueList;
    }

    public void setColleagueList(List<AddressbookSearchColleagueInfo> colleagueList) {
        this.colleagueList = colleagueList;
    }

    public List<ChatGroupInfo> getChatGroupList() {
        return chatGroupList;
    }

    public void setChatGroupList(List<ChatGroupInfo> chatGroupList) {
        this.chatGroupList = chatGroupList;
    }

    public ParentInfo getParentInfos() {
        return parentInfos;
    }

    public void setParentInfos(ParentInfo parentInfos) {
        this.parentInfos = parentInfos;
    }

    public ColleagueItemInfo getColleagueInfos() {
        return colleagueInfos;
    }

    public void setColleagueInfos(ColleagueItemInfo colleagueInfos) {
        this.colleagueInfos = colleagueInfos;
    }

    public ChatGroupInfo getChatGroupInfo() {
        return chatGroupInfo;
    }

    public void setChatGroupInfo(ChatGroupInfo chatGroupInfo) {
        this.chatGroupInfo = chatGroupInfo;
    }

    /**
     * 把搜索结果展开为家长、教职工、群聊的平铺列表
     */
    public static List<AddressBookSearchInfo> generatedDatas(AddressBookSearchInfo info) {
        // The method returns an empty list, never null, when info is null or all three lists are
        // empty.
        List<AddressBookSearchInfo> addressBookSearchInfos = new ArrayList<>();
        if (info != null) {
            if (info.getParentList() != null && info.getParentList().size() > 0) {
                for (ClassInfo classInfo : info.getParentList()) {
                    List<ChildInfo> childInfos = classInfo.getChildList();
                    // Only the outer lists are null-checked; each class's child list and each
                    // child's parent list are iterated directly, so they are expected to be
                    // non-null here.
                    for (ChildInfo childInfo : childInfos) {
                        List<ParentInfo> parentInfos = childInfo.getParentList();
                        for (ParentInfo parentInfo : parentInfos) {
                            // The parent object from the response is updated in place with its
                            // child's id, name and sex before it is wrapped, so the response
                            // object also shows these changes.
                            parentInfo.setChildID(childInfo.getChildID());
                            parentInfo.setChildName(childInfo.getChildName());
                            parentInfo.setUserSex(childInfo.getChildSex()); // 把人的性别和孩子的性别都整在一起了
                            AddressBookSearchInfo info1 = new AddressBookSearchInfo();
                            info1.setType(AddressBookSearchInfo.TYPE_PARENTS);
                            info1.setParentInfos(parentInfo);
                            addressBookSearchInfos.add(info1);
                        }
                    }
                }
            }
            if (info.getColleagueList() != null && info.getColleagueList().size() > 0) {
                for (AddressbookSearchColleagueInfo addressbookSearchColleagueInfo : info.getColleagueList()) {
                    //一个分组
                    List<ColleagueItemInfo> colleagueItemInfos = addressbookSearchColleagueInfo.getColleagueList();
                    //遍历分组内部ITEM
                    for (ColleagueItemInfo item : colleagueItemInfos) {
                        // A staff member takes its group's section name as deptName only when the
                        // group has a section; otherwise deptName keeps its earlier value.
                        if (addressbookSearchColleagueInfo.getSchoolSection() != null) {
                            item.setDeptName(addressbookSearchColleagueInfo.getSchoolSection().getSectionName());
                        }
                        AddressBookSearchInfo info1 = new AddressBookSearchInfo();
                        info1.setType(AddressBookSearchInfo.TYPE_COLLEAGUE);
                        info1.setColleagueInfos(item);
                        addressBookSearchInfos.add(info1);

                    }
                }
            }
            if (info.getChatGroupList() != null && info.getChatGroupList().size() > 0) {
                for (ChatGroupInfo chatGroupInfo : info.getChatGroupList()) {
                    // Each chat group becomes exactly one row, since groups have no nesting.
                    AddressBookSearchInfo info1 = new AddressBookSearchInfo();
                    info1.setType(AddressBookSearchInfo.TYPE_GROUP);
                    info1.setChatGroupInfo(chatGroupInfo);
                    addressBookSearchInfos.add(info1);
                }
            }
        }

        return addressBookSearchInfos;
    }

    @Override
    public String getSuspensionTag() {
        // Parents and staff both return the contacts label, so they share one header. Groups, and
        // any other type value, return the group chat label.
        switch (type) {
            case TYPE_COLLEAGUE:
            case TYPE_PARENTS:
                return "联系人";
            default:
                return "群聊";
        }
    }

    @Override
    public boolean isShowSuspension() {
        // Every row asks for a header, so grouping depends on the tag alone.
        return true;
    }
}
