/*
 * Builds request bodies for address-book operations and passes each to the inherited sendRequest
 * or sendRequestCache, tagged with a resource id that marks which response it is. Every method
 * fills a string map with fields such as the user id, the school id of the user MyDroid holds, and
 * fields for that call. It then wraps the map with getBodyWithHashMap and calls the matching
 * highWayNewApi endpoint. The two class lists and the all-contacts search go through
 * sendRequestCache with a path string, the same map, a Gson Type and the isRefresh flag. The other
 * calls use plain sendRequest. The class keeps no fields of its own.
 */
package com.rd.buildeducationteacher.logic.addressbook;

import android.content.Context;
import android.text.TextUtils;

import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.buildeducationteacher.MyDroid;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.aop.CheckLogin;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.AddressBookSearchInfo;
import com.rd.buildeducationteacher.model.ClassInfo;
import com.rd.buildeducationteacher.model.ColleagueInfo;
import com.rd.buildeducationteacher.model.ParentInfo;
import com.rd.buildeducationteacher.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *         [通讯录] <br/>
 */

public class AddressBookLogic extends MyBaseLogic {

    public AddressBookLogic(Object tag, Context context) {
        super(tag, context);
    }

    @CheckLogin
    public void searchAddressBook(String userId, String schoolId, String searchName){
        Map<String,String> map = new HashMap<>();
        map.put("userID", userId);
        map.put("schoolId", schoolId);
        map.put("searchName", searchName);

        // The R.id.addressSearch id travels with the request, so the screen can tell this response
        // apart from the other requests sent through the same logic object.
        sendRequest(highWayNewApi.searchAddressBook(getBodyWithHashMap(map)), R.id.addressSearch);
    }

    /**
     * Uses the default response id R.id.getParentsClassList. The two-argument overload lets a
     * caller choose another id for the same request.
     */
    public void getParentsClassList(boolean isRefresh){
        getParentsClassList(R.id.getParentsClassList, isRefresh);
    }
    @CheckLogin
    public void getParentsClassList(int responseId, boolean isRefresh){
        Map<String,String> map = new HashMap<>();
        map.put("userID", getUserId());
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        // When the user has no school, an empty string is sent as schoolId rather than leaving the
        // key out.
        map.put("schoolId", userInfo.getSchool() != null ? userInfo.getSchool().getSchoolID() : "");
        // The anonymous TypeToken subclass keeps the full generic type
        // InfoResult<List<ClassInfo>>. Generics are erased at runtime, so a plain class literal
        // could not carry it when the response is parsed.
        Type type = new TypeToken<InfoResult<List<ClassInfo>>>() {
        }.getType();
        // Besides the call, sendRequestCache gets a path string, the request map, the result type
        // and isRefresh, so how a cached copy is used is decided there.
        sendRequestCache(highWayNewApi.getParentsClassList(getBodyWithHashMap(map)),responseId, "user/front/teacher/selecAddressBookParentList",map,type,isRefresh);

    }
    /**
     * Uses the default id R.id.getColleagueList, like the parent-list overload above.
     */
    public void getColleagueList(boolean isRefresh){
        getColleagueList(R.id.getColleagueList, isRefresh);
    }
    @CheckLogin
    public void getColleagueList(int responseId, boolean isRefresh){
        Map<String,String> map = new HashMap<>();
        map.put("userID", getUserId());
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        map.put("schoolId", userInfo.getSchool() != null ? userInfo.getSchool().getSchoolID() : "");
        Type type = new TypeToken<InfoResult<List<ColleagueInfo>>>() {
        }.getType();
        sendRequestCache(highWayNewApi.getColleagueList(getBodyWithHashMap(map)),responseId, "user/front/teacher/selectAddressBookColleagueList",map,type,isRefresh);
    }
    @CheckLogin
    public void getChildrenList(String classId){
        // Starts from the map getHashMapWithUser returns instead of an empty map.
        Map<String,String> map = getHashMapWithUser();
        map.put("classID", classId);
        sendRequest(highWayNewApi.getChildList(getBodyWithHashMap(map)), R.id.getChildList);
    }

    /**
     * 添加学生
     */
    @CheckLogin
    public void addStudent(String classId,String name,String cid,String studentNumber,
                           String birthday, String sex,List<ParentInfo> parentInfoList){
        Map<String,String> map = getHashMapWithUser();
        // The student number is sent under the key childId.
        map.put("childId", studentNumber);
        map.put("classID", classId);
        map.put("studentName", name);
        map.put("identityCardNO", cid);
        map.put("birthday", birthday);
        map.put("sex", sex);


        // A null or empty parent list leaves the parentsList key out entirely. Otherwise the list
        // goes as one Gson JSON string inside the flat string map.
        if(parentInfoList != null && parentInfoList.size() > 0){
            map.put("parentsList", new Gson().toJson(parentInfoList));

        }
        sendRequest(highWayNewApi.addStudent(getBodyWithHashMap(map)), R.id.addStudent);
    }

    /**
     * 查找所有漫联系人
     * @param isRefresh
     */
    @CheckLogin
    public void searchAllLinkPeople(boolean isRefresh){
        Map<String,String> map = getHashMapWithUser();
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        // The school is sent under the key schoolID here, and the server expects this exact
        // spelling.
        map.put("schoolID", userInfo.getSchool() != null ? userInfo.getSchool().getSchoolID() : "");
        Type type = new TypeToken<InfoResult<AddressBookSearchInfo>>() {
        }.getType();
        sendRequestCache(highWayNewApi.getAllLinkPeople(getBodyWithHashMap(map)),R.id.getAllLinkPeople, "user/front/teacher/allLinkPeople" ,map,type,isRefresh);
    }

    /**
     * 获取要邀请的家长
     * @param classId
     */
    @CheckLogin
    public void getParentsToInviteList(String classId){
        Map<String,String> map = getHashMapWithUser();
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        String roleLevel = userInfo.getRoleLevel();
        map.put("schoolID", userInfo.getSchool() != null ? userInfo.getSchool().getSchoolID() : "");
        // classID is added only when roleLevel is non-empty and not "2". For example, roleLevel
        // "3" with an empty classId sends the current class's id, if one is set. Otherwise the
        // passed classId is sent.
        if(!TextUtils.isEmpty(roleLevel) && !"2".equals(roleLevel)){
            classId = TextUtils.isEmpty(classId) && MyDroid.getsInstance().getCurrentClassInfo() != null
                    ? MyDroid.getsInstance().getCurrentClassInfo().getClassID() : classId;
            map.put("classID", classId);
        }
        sendRequest(highWayNewApi.getToInviteParentsList(getBodyWithHashMap(map)), R.id.getParentsListToInvite);
    }

    /**
     * 给家长发邀请
     * @param inviteUser
     */
    @CheckLogin
    public void sendInvitesToParents(String inviteUser){
        Map<String,String> map = getHashMapWithUser();
        UserInfo userInfo = MyDroid.getsInstance().getUserInfo();
        map.put("inviteUser", inviteUser);
        sendRequest(highWayNewApi.sendInvitesToParent(getBodyWithHashMap(map)), R.id.sendInviteToParents);
    }

    @CheckLogin
    public void deleteParents(String childId,String parentIds){
        Map<String,String> map = getHashMapWithUser();
        map.put("childID", childId);
        // parentIds is sent as one string, as given, under parentIDList.
        map.put("parentIDList", parentIds);
        sendRequest(highWayNewApi.deleteParents(getBodyWithHashMap(map)), R.id.deleteParents);
    }

    @CheckLogin
    public void deleteStudents(String childIDList,String classID){
        Map<String,String> map = getHashMapWithUser();
        // childIDList is likewise passed through as a single string.
        map.put("childIDList", childIDList);
        map.put("classID", classID);
        sendRequest(highWayNewApi.deleteStudents(getBodyWithHashMap(map)), R.id.deleteStudents);
    }

    @CheckLogin
    public void allChatGroupList(){
        HashMap<String, String> map = getHashMapWithUser();

        // Sends only the fields from getHashMapWithUser, with nothing added.
        sendRequest(highWayNewApi.allChatGroupList(getBodyWithHashMap(map)), R.id.allChatGroupList);
    }


}
