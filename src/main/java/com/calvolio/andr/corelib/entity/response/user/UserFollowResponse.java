/*
 * Carries a paged list of followed users. Each UserFollowBean holds profile fields plus helpers
 * that read ids out of nested identifier objects. A bean's equality and hash rest only on userId,
 * so two beans with the same userId count as one entry in sets and maps whatever their other
 * fields hold. Every helper returns null instead of throwing when the nested object it reads is
 * absent.
 */
package com.calvolio.andr.corelib.entity.response.user;

import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.appself.WDTagBean;
import com.calvolio.andr.corelib.entity.response.WDBaseBeanJava;
import com.calvolio.andr.corelib.entity.responsev2.user.UserDetailResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 用户关注实体
 */

public class UserFollowResponse extends WDBaseBeanJava {

    public UserFollowInfo result;

    public class UserFollowInfo{
        /**
         * totalItemsCount = 全部数量
         * lastPage =  是否最后一页
         */
        public int totalItemsCount;
        public boolean lastPage;
        public List<UserFollowBean> items;
    }

    public class UserFollowBean implements Serializable{

        /**
         * userId = 邻居的userId
         * userNickName = 邻居昵称
         * sex = 通过id判断值
         * nativeLanguage = 同样的，通过id判断值
         * signature = 签名
         * learningLanguage = 学习语言
         * homeCountry , livingCountry = 使用其中的code获取对应的地址, label代表名称
         * interests = 参与的话题
         * canFollow = 用户是否已经关注
         * isSelect 状态标识
         * points 麦粒
         * updatedAtStamp  最后一次修改时间戳
         * serviceLevels 服务等级
         */

        public String userId;
        public String userNickName;
        public String userAvatar;
        public WDIdentify sex;
        public WDIdentify nativeLanguage;
        public String signature;
        public WDIdentify learningLanguage;
        public WDTagBean homeCountry;
        public WDTagBean livingCountry;
        public int points;
        public boolean canFollow;
        public long updatedAtStamp;
        public boolean isSelect;
        public List<WDIdentify> interests;

        public List<UserDetailResponse.ServiceLevelsInfo> serviceLevels; // 服务等级


        /**
         * Hashes userId alone so that it stays consistent with equals. A null userId hashes to 0.
         */
        @Override
        public int hashCode() {
            return userId != null ? userId.hashCode() : 0;
        }

        /**
         * Matches only objects of exactly the same runtime class with an equal userId. A bean
         * whose userId is null equals only itself, through the identity check. For example, two
         * beans with userId "7" but different nicknames are equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            UserFollowBean userFollowBean = (UserFollowBean) obj;

            return userId != null ? userId.equals(userFollowBean.userId) : false;
        }

        /**
         * @return 获取性别的code
         */
        public String getSexCode() {
            // Returns the id of the sex identifier, or null when that object was not filled.
            if(sex != null){
                return sex.id;
            }
            return null;
        }

        /**
         * @return 获取母语的code
         */
        public String getNativeLng() {
            if(nativeLanguage != null){
                return nativeLanguage.id;
            }
            return null;
        }

        /**
         * @return 获取学习语言的code
         */
        public String getOtherLng() {
            if(learningLanguage != null){
                return learningLanguage.id;
            }
            return null;
        }

        /**
         * @return 获取服务等级的level
         */
        public String getServerLevel() {
            // Reads only the first entry of serviceLevels. An empty list, a null first element or
            // a missing serviceLevelDefined each return null. The size check runs before get(0),
            // so an empty list never throws.
            if(serviceLevels != null && serviceLevels.size() > 0 && serviceLevels.get(0) != null && serviceLevels.get(0).serviceLevelDefined != null){
                return serviceLevels.get(0).serviceLevelDefined.id;
            }
            return null;
        }

        /**
         * @return 获取服务语言的code
         */
        public String getServerLng() {
            // Uses the same first-entry rule as getServerLevel, but reads serviceLan.
            if(serviceLevels != null && serviceLevels.size() > 0 && serviceLevels.get(0) != null && serviceLevels.get(0).serviceLan != null){
                return serviceLevels.get(0).serviceLan.id;
            }
            return null;
        }

    }
}
