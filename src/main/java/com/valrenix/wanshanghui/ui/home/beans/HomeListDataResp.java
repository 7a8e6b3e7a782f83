/*
 * Holds the home page list payload as a tree of plain mutable beans: one response object carries a
 * DataBean, which in turn carries a page count and twelve lists, each typed by its own nested
 * static class. All fields are private, so from outside they are reached only through paired
 * getters and setters that store and return values as given, with no computing, checking or
 * copying. Primitive fields read as 0 and reference fields as null until their setter runs, so
 * readers must expect null lists and zero counts. Several nested classes share nearly the same
 * field names but stay distinct types with small type differences, so data cannot move between
 * their lists without field-by-field conversion. No call order is needed beyond setting a field
 * before expecting its getter to return anything but the default.
 */
package com.valrenix.wanshanghui.ui.home.beans;

import com.valrenix.wanshanghui.ui.BaseResp;

import java.util.List;

/**
 * 功能：主页面列表数据
 */
public class HomeListDataResp extends BaseResp {

    /**
     * The whole payload hangs off this one reference, which starts as null on a new instance, so
     * any caller reading a list must first check that getData did not return null or it will throw
     * a NullPointerException on the next call.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean itself rather than a copy, so a caller that changes a list or
     * value through it changes what every other holder of this response sees.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload in one step with no merging of old and new lists; passing null is
     * accepted and brings back the empty state that a fresh instance starts in.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups one page count with twelve independent lists, one per home page section; nothing
     * links the lists to each other or to the count, so each may be null, empty or filled
     * regardless of the others.
     */
    public static class DataBean {
        /**
         * An int that starts at 0, so a DataBean whose setter was never called reports 0 pages,
         * which a reader cannot tell apart from a page count that was explicitly set to 0.
         */
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * Accepts any int, including 0 or negative values, with no check against the number of
         * entries held in the lists below.
         */
        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Declared after the totalPage accessors; Java field order has no effect on access, so the
         * layout here matters only for reading. Stays null until setVote runs.
         */
        private List<VoteBean> vote;
        private List<MechanismBean> mechanism;
        /**
         * Holds CharacterBean entries, the only section type here that itself nests two further
         * typed lists, so walking it fully takes three levels of loops.
         */
        private List<CharacterBean> character;
        private List<ProfessionalFocusBean> professionalFocus;
        private List<FirstCarouselBean> firstCarousel;
        /**
         * Holds ProjectBean entries, whose field names match MechanismBean and InterestingBean,
         * yet each section keeps its own type, so a ProjectBean cannot be added to the mechanism
         * or interesting list.
         */
        private List<ProjectBean> project;
        private List<DynamicBusinessBean> dynamicBusiness;
        private List<ConclaveBean> conclave;
        private List<InterestingBean> interesting;
        private List<SalonPreviewBean> salonPreview;
        /**
         * Holds RankingBean entries, which look like VoteBean but differ in three field types, so
         * a List of VoteBean cannot be handed to setRanking even though the shapes are close.
         */
        private List<RankingBean> ranking;
        private List<SalonEssenceBean> salonEssence;

        /**
         * Returns the stored list reference directly, so adding to or clearing the returned list
         * changes this DataBean's vote section in place.
         */
        public List<VoteBean> getVote() {
            return vote;
        }

        /**
         * Keeps the caller's list object rather than a copy, so the caller's later edits to that
         * list show up here and the reverse; passing null clears the section back to its starting
         * state.
         */
        public void setVote(List<VoteBean> vote) {
            this.vote = vote;
        }

        /**
         * Returns null, not an empty list, when setMechanism was never called, so a loop over the
         * result needs a null check first.
         */
        public List<MechanismBean> getMechanism() {
            return mechanism;
        }

        public void setMechanism(List<MechanismBean> mechanism) {
            this.mechanism = mechanism;
        }

        /**
         * Same pass-through as the other getters; the returned CharacterBean objects are the same
         * instances other holders of this DataBean see, so edits to them are shared.
         */
        public List<CharacterBean> getCharacter() {
            return character;
        }

        public void setCharacter(List<CharacterBean> character) {
            this.character = character;
        }

        public List<ProfessionalFocusBean> getProfessionalFocus() {
            return professionalFocus;
        }

        public void setProfessionalFocus(List<ProfessionalFocusBean> professionalFocus) {
            this.professionalFocus = professionalFocus;
        }

        public List<FirstCarouselBean> getFirstCarousel() {
            return firstCarousel;
        }

        /**
         * Stores the given list as is; an empty list and null are both accepted and are kept as
         * two different states, so a reader checking only for null still sees size 0 for an empty
         * list.
         */
        public void setFirstCarousel(List<FirstCarouselBean> firstCarousel) {
            this.firstCarousel = firstCarousel;
        }

        public List<ProjectBean> getProject() {
            return project;
        }

        public void setProject(List<ProjectBean> project) {
            this.project = project;
        }

        public List<DynamicBusinessBean> getDynamicBusiness() {
            return dynamicBusiness;
        }

        public void setDynamicBusiness(List<DynamicBusinessBean> dynamicBusiness) {
            this.dynamicBusiness = dynamicBusiness;
        }

        public List<ConclaveBean> getConclave() {
            return conclave;
        }

        public void setConclave(List<ConclaveBean> conclave) {
            this.conclave = conclave;
        }

        public List<InterestingBean> getInteresting() {
            return interesting;
        }

        public void setInteresting(List<InterestingBean> interesting) {
            this.interesting = interesting;
        }

        public List<SalonPreviewBean> getSalonPreview() {
            return salonPreview;
        }

        public void setSalonPreview(List<SalonPreviewBean> salonPreview) {
            this.salonPreview = salonPreview;
        }

        /**
         * Returns the ranking list exactly as stored; because RankingBean keeps its option list as
         * List of wildcard, items reached through this getter need casts that VoteBean items do
         * not.
         */
        public List<RankingBean> getRanking() {
            return ranking;
        }

        public void setRanking(List<RankingBean> ranking) {
            this.ranking = ranking;
        }

        public List<SalonEssenceBean> getSalonEssence() {
            return salonEssence;
        }

        /**
         * The last of the twelve section setters; like the others it keeps no copy and accepts
         * null, and it is the only one holding ActivityUserRelationListBeanX entries in its items.
         */
        public void setSalonEssence(List<SalonEssenceBean> salonEssence) {
            this.salonEssence = salonEssence;
        }

        /**
         * One vote entry: bookkeeping fields, several typed scalar values, and a typed list of
         * option entries; the option list is the only nested structure, and none of these values
         * is checked against another.
         */
        public static class VoteBean {
            private String id;
            /**
             * Stored as a long, so it starts at 0 when never set; createDate, updateDate and
             * version in this bean all share that default.
             */
            private long createDate;
            /**
             * An int rather than a boolean, so any int value can be stored; a reader testing it
             * must compare numbers, and an unset bean reads 0.
             */
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            /**
             * Typed as Object, so the getter hands back whatever was set with no type guarantee; a
             * reader must test with instanceof before casting, and an unset value is null.
             */
            private Object createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String voteType;
            private String voteContent;
            /**
             * An int that nothing here compares with the size of voteSelectDetailsList, so a bean
             * holding optionalNum 3 alongside two option entries is stored without complaint.
             */
            private int optionalNum;
            /**
             * Counts are plain ints with no lower bound enforced, so the setter takes negative
             * values as readily as positive ones.
             */
            private int readCount;
            private String voteFirstTitle;
            /**
             * Unlike voteFirstTitle, which is a String, this is an int, so code that displays both
             * side by side must convert this one, for example with String.valueOf, and an unset
             * bean reads 0.
             */
            private int voteSecondTitle;
            private Object voteDesc;
            private String votePeriods;
            /**
             * Begin and end are two separate longs with no ordering rule, so a bean whose end
             * value is below its begin value is stored unchanged.
             */
            private long voteBeginDatetime;
            private long voteEndDatetime;
            private String selectType;
            private long publishDatetime;
            private long releaseDatetime;
            private String voteStatus;
            private Object memo;
            /**
             * An Object, unlike the String isTop in RankingBean, so code copying between the two
             * types must convert this value rather than assign it directly.
             */
            private Object isTop;
            /**
             * The only typed nested list in this bean; null until setVoteSelectDetailsList runs,
             * after which it holds the caller's own list object.
             */
            private List<VoteSelectDetailsListBean> voteSelectDetailsList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            /**
             * Returns the raw int; 0 is both the unset default and whatever 0 means to the caller,
             * so the two cannot be told apart from this getter alone.
             */
            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(Object createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getVoteType() {
                return voteType;
            }

            public void setVoteType(String voteType) {
                this.voteType = voteType;
            }

            public String getVoteContent() {
                return voteContent;
            }

            public void setVoteContent(String voteContent) {
                this.voteContent = voteContent;
            }

            public int getOptionalNum() {
                return optionalNum;
            }

            public void setOptionalNum(int optionalNum) {
                this.optionalNum = optionalNum;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getVoteFirstTitle() {
                return voteFirstTitle;
            }

            public void setVoteFirstTitle(String voteFirstTitle) {
                this.voteFirstTitle = voteFirstTitle;
            }

            /**
             * Returns an int, so callers that concatenate it with text get its decimal form, for
             * example 2 becomes "2", rather than a title string.
             */
            public int getVoteSecondTitle() {
                return voteSecondTitle;
            }

            public void setVoteSecondTitle(int voteSecondTitle) {
                this.voteSecondTitle = voteSecondTitle;
            }

            public Object getVoteDesc() {
                return voteDesc;
            }

            public void setVoteDesc(Object voteDesc) {
                this.voteDesc = voteDesc;
            }

            public String getVotePeriods() {
                return votePeriods;
            }

            public void setVotePeriods(String votePeriods) {
                this.votePeriods = votePeriods;
            }

            public long getVoteBeginDatetime() {
                return voteBeginDatetime;
            }

            /**
             * Stores the value with no check against voteEndDatetime, so setting begin after end
             * in either order leaves both values as passed.
             */
            public void setVoteBeginDatetime(long voteBeginDatetime) {
                this.voteBeginDatetime = voteBeginDatetime;
            }

            public long getVoteEndDatetime() {
                return voteEndDatetime;
            }

            public void setVoteEndDatetime(long voteEndDatetime) {
                this.voteEndDatetime = voteEndDatetime;
            }

            public String getSelectType() {
                return selectType;
            }

            public void setSelectType(String selectType) {
                this.selectType = selectType;
            }

            public long getPublishDatetime() {
                return publishDatetime;
            }

            public void setPublishDatetime(long publishDatetime) {
                this.publishDatetime = publishDatetime;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getVoteStatus() {
                return voteStatus;
            }

            public void setVoteStatus(String voteStatus) {
                this.voteStatus = voteStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            /**
             * Takes any Object, so a Boolean, a String or a Number can all be stored, and each
             * reader must handle whichever type arrives.
             */
            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            /**
             * Returns the stored option list itself, so sorting or filtering the result reorders
             * or removes options inside this VoteBean too.
             */
            public List<VoteSelectDetailsListBean> getVoteSelectDetailsList() {
                return voteSelectDetailsList;
            }

            /**
             * Keeps the given list without copying; if the same list is also given to another
             * VoteBean, both beans share and see each other's edits.
             */
            public void setVoteSelectDetailsList(List<VoteSelectDetailsListBean> voteSelectDetailsList) {
                this.voteSelectDetailsList = voteSelectDetailsList;
            }


            /**
             * One selectable option inside a vote: bookkeeping fields, a title, a count and a
             * voteId string; nothing here holds a reference back to a VoteBean object, so voteId
             * is only a stored String to be compared with equals.
             */
            public static class VoteSelectDetailsListBean {
                private String id;
                private long createDate;
                private int isDrop;
                private long updateDate;
                private long version;
                private String createUserId;
                private Object createUserName;
                private String voteId;
                private String selectTitle;
                /**
                 * Starts at 0 and is never computed here; a total across options must be summed by
                 * the caller, for example options with counts 4 and 6 give 10.
                 */
                private int selectCount;
                private Object memo;
                private Object updateUserId;
                private Object updateUserName;


                /**
                 * Placed before getId although its field is declared later; accessor order has no
                 * effect on behaviour.
                 */
                public int getSelectCount() {
                    return selectCount;
                }

                /**
                 * Accepts any int, including negative ones, and does not adjust any other option
                 * or the parent vote's values.
                 */
                public void setSelectCount(int selectCount) {
                    this.selectCount = selectCount;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public int getIsDrop() {
                    return isDrop;
                }

                public void setIsDrop(int isDrop) {
                    this.isDrop = isDrop;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                public String getCreateUserId() {
                    return createUserId;
                }

                public void setCreateUserId(String createUserId) {
                    this.createUserId = createUserId;
                }

                public Object getCreateUserName() {
                    return createUserName;
                }

                public void setCreateUserName(Object createUserName) {
                    this.createUserName = createUserName;
                }

                /**
                 * Returns the stored String as set; matching it to a VoteBean id needs equals,
                 * since two equal strings may be different objects and == would then be false.
                 */
                public String getVoteId() {
                    return voteId;
                }

                public void setVoteId(String voteId) {
                    this.voteId = voteId;
                }

                /**
                 * Returns the option text as stored, or null when never set, so display code
                 * should guard against null before calling String methods on it.
                 */
                public String getSelectTitle() {
                    return selectTitle;
                }

                public void setSelectTitle(String selectTitle) {
                    this.selectTitle = selectTitle;
                }

                /**
                 * Returns an Object, so any value type may come back; null is the unset default.
                 */
                public Object getMemo() {
                    return memo;
                }

                public void setMemo(Object memo) {
                    this.memo = memo;
                }

                public Object getUpdateUserId() {
                    return updateUserId;
                }

                public void setUpdateUserId(Object updateUserId) {
                    this.updateUserId = updateUserId;
                }

                public Object getUpdateUserName() {
                    return updateUserName;
                }

                public void setUpdateUserName(Object updateUserName) {
                    this.updateUserName = updateUserName;
                }
            }
        }

        /**
         * A cover-style entry with title, summary, picture and content fields plus contact,
         * company and address strings; its field names match ProjectBean and InterestingBean, but
         * here enclosure is an Object where those two use a String.
         */
        public static class MechanismBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            /**
             * Unlike VoteBean, where the create and update user names are Objects, this bean types
             * createUserName, updateUserId and updateUserName as String, so no cast is needed to
             * read them as text.
             */
            private String createUserName;
            private String updateUserId;
            private String updateUserName;
            private String newsType;
            /**
             * The first title is a String while the second title just below is an Object, so each
             * is read differently: the first directly, the second through an instanceof test.
             */
            private String coverFirstTitel;
            private Object coverSecondTitel;
            /**
             * Stored as a long starting at 0, unlike releaseDatetime below, which is an Object in
             * this bean.
             */
            private long coverDatetime;
            /**
             * Both counts are plain ints with no bound or relation enforced; chatCount and
             * readCount may hold any values, including 0 by default.
             */
            private int chatCount;
            private int readCount;
            private String coverSummary;
            private String coverLogo;
            private String coverPicture;
            private String coverContent;
            private Object coverLink;
            private String coverStatus;
            private String memo;
            private Object isTop;
            /**
             * An Object here, while ProfessionalFocusBean and related news-shaped beans store
             * releaseDatetime as a long, so code handling both kinds cannot share one typed
             * accessor for it.
             */
            private Object releaseDatetime;
            private String contacts;
            private String telephone;
            private String email;
            /**
             * The one field whose type differs from the same-named field in ProjectBean and
             * InterestingBean, where it is a String; a reader here must test its type before use.
             */
            private Object enclosure;
            /**
             * These string fields start at null and take any String, including an empty one, with
             * no format check on any of them.
             */
            private String measure;
            private String minType;
            private String duties;
            private String property;
            private String volume;
            private String region;
            private String company;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(String updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getCoverFirstTitel() {
                return coverFirstTitel;
            }

            public void setCoverFirstTitel(String coverFirstTitel) {
                this.coverFirstTitel = coverFirstTitel;
            }

            /**
             * Returns Object, so a caller wanting text should test with instanceof String; testing
             * null with instanceof gives false rather than throwing.
             */
            public Object getCoverSecondTitel() {
                return coverSecondTitel;
            }

            public void setCoverSecondTitel(Object coverSecondTitel) {
                this.coverSecondTitel = coverSecondTitel;
            }

            /**
             * Returns the raw long with no conversion; a bean that was never given a value reports
             * 0.
             */
            public long getCoverDatetime() {
                return coverDatetime;
            }

            public void setCoverDatetime(long coverDatetime) {
                this.coverDatetime = coverDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getCoverSummary() {
                return coverSummary;
            }

            public void setCoverSummary(String coverSummary) {
                this.coverSummary = coverSummary;
            }

            public String getCoverLogo() {
                return coverLogo;
            }

            public void setCoverLogo(String coverLogo) {
                this.coverLogo = coverLogo;
            }

            public String getCoverPicture() {
                return coverPicture;
            }

            public void setCoverPicture(String coverPicture) {
                this.coverPicture = coverPicture;
            }

            public String getCoverContent() {
                return coverContent;
            }

            public void setCoverContent(String coverContent) {
                this.coverContent = coverContent;
            }

            public Object getCoverLink() {
                return coverLink;
            }

            public void setCoverLink(Object coverLink) {
                this.coverLink = coverLink;
            }

            public String getCoverStatus() {
                return coverStatus;
            }

            public void setCoverStatus(String coverStatus) {
                this.coverStatus = coverStatus;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            /**
             * Returns an Object, so a caller needing a number must first check it is a Number and
             * then read longValue, instead of assigning it to a long.
             */
            public Object getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(Object releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            /**
             * Returns the stored String with no formatting or trimming applied, exactly as
             * setTelephone received it.
             */
            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Returns Object here, so code written against ProjectBean, whose getter returns
             * String, will not compile unchanged against MechanismBean.
             */
            public Object getEnclosure() {
                return enclosure;
            }

            public void setEnclosure(Object enclosure) {
                this.enclosure = enclosure;
            }

            public String getMeasure() {
                return measure;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }

            public String getMinType() {
                return minType;
            }

            public void setMinType(String minType) {
                this.minType = minType;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            /**
             * The last accessor pair in this bean; like every other one here it stores and returns
             * the value unchanged and keeps no link to other fields.
             */
            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * A tribe-style entry with counts, logo, introduction, type and status strings, a creator
         * head string, and two nested typed lists; it is the only section bean carrying two nested
         * lists.
         */
        public static class CharacterBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            /**
             * Declared between version and createUserId, unlike the order in the other beans;
             * field order has no effect on behaviour here.
             */
            private String tribeName;
            private String createUserId;
            private Object createUserName;
            private Object updateUserId;
            private Object updateUserName;
            /**
             * Three separate int counts, each defaulting to 0 and each set on its own, so no count
             * is derived from another or from the nested lists' sizes.
             */
            private int topicCount;
            private int concernCount;
            private int commentCount;
            private String tribeLogo;
            private String tribeIntroduce;
            private String type;
            private String minType;
            private int readCount;
            /**
             * A String rather than a boolean, so checks on it must compare text with equals; an
             * unset bean returns null, which equals would throw on if called on the result
             * directly.
             */
            private String isFlag;
            private String tribeStatus;
            private Object memo;
            private Object isTop;

            /**
             * A plain String stored and returned as given; it sits after isTop and before the two
             * nested lists, and its value has no tie to createUserId.
             */
            private String createUserHead;
            /**
             * Member entries for this tribe; null until set, and its size is not kept in step with
             * concernCount or any other count field.
             */
            private List<TribeMemberRelationsLsitBean> tribeMemberRelationsLsit;
            /**
             * News link entries, each holding only a newsId and a tribeId string besides
             * bookkeeping; no NewsBean or other object is reachable from here.
             */
            private List<TribeNewsRelationsLsitBean> tribeNewsRelationsLsit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }


            /**
             * The accessors in this bean follow a different order from the field declarations, so
             * finding a getter for a field means searching by name rather than by position.
             */
            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getConcernCount() {
                return concernCount;
            }

            public void setConcernCount(int concernCount) {
                this.concernCount = concernCount;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(Object createUserName) {
                this.createUserName = createUserName;
            }

            /**
             * Returns whatever Object was stored for isTop, which may be a Boolean, a String, a
             * Number or null, depending on the setter's argument.
             */
            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public String getMinType() {
                return minType;
            }

            public void setMinType(String minType) {
                this.minType = minType;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getTribeIntroduce() {
                return tribeIntroduce;
            }

            public void setTribeIntroduce(String tribeIntroduce) {
                this.tribeIntroduce = tribeIntroduce;
            }

            public String getTribeLogo() {
                return tribeLogo;
            }

            public void setTribeLogo(String tribeLogo) {
                this.tribeLogo = tribeLogo;
            }

            public String getTribeName() {
                return tribeName;
            }

            public void setTribeName(String tribeName) {
                this.tribeName = tribeName;
            }

            public String getTribeStatus() {
                return tribeStatus;
            }

            public void setTribeStatus(String tribeStatus) {
                this.tribeStatus = tribeStatus;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            /**
             * Returns the stored String; comparing it with a literal should put the literal first,
             * as in "1".equals(value), so a null result gives false instead of a
             * NullPointerException.
             */
            public String getIsFlag() {
                return isFlag;
            }

            public void setIsFlag(String isFlag) {
                this.isFlag = isFlag;
            }


            /**
             * Reads the stored int unchanged; it is not recalculated from the news list's size, so
             * the two may disagree.
             */
            public int getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(int topicCount) {
                this.topicCount = topicCount;
            }

            public String getCreateUserHead() {
                return createUserHead;
            }

            public void setCreateUserHead(String createUserHead) {
                this.createUserHead = createUserHead;
            }

            /**
             * Returns the member list itself; removing an entry from it removes the member from
             * this CharacterBean as well.
             */
            public List<TribeMemberRelationsLsitBean> getTribeMemberRelationsLsit() {
                return tribeMemberRelationsLsit;
            }

            public void setTribeMemberRelationsLsit(List<TribeMemberRelationsLsitBean> tribeMemberRelationsLsit) {
                this.tribeMemberRelationsLsit = tribeMemberRelationsLsit;
            }

            public List<TribeNewsRelationsLsitBean> getTribeNewsRelationsLsit() {
                return tribeNewsRelationsLsit;
            }

            /**
             * Keeps the caller's list object as is, with no filtering by tribeId, so entries whose
             * tribeId differs from this bean's id are stored without complaint.
             */
            public void setTribeNewsRelationsLsit(List<TribeNewsRelationsLsitBean> tribeNewsRelationsLsit) {
                this.tribeNewsRelationsLsit = tribeNewsRelationsLsit;
            }

            /**
             * One member link: bookkeeping fields, two id strings and two Object fields for head
             * and userName; it holds no reference to the CharacterBean that contains it.
             */
            public static class TribeMemberRelationsLsitBean {
                private String id;
                private long createDate;
                private int isDrop;
                private long updateDate;
                private long version;
                /**
                 * Both head and userName below are Objects, so a reader must test their type
                 * before treating either as text; null is the unset default.
                 */
                private Object head;
                private String tribeId;
                private String userId;
                private Object userName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public int getIsDrop() {
                    return isDrop;
                }

                public void setIsDrop(int isDrop) {
                    this.isDrop = isDrop;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                /**
                 * Returns the Object as stored; a caller loading an image from it must first
                 * confirm it is a String.
                 */
                public Object getHead() {
                    return head;
                }

                public void setHead(Object head) {
                    this.head = head;
                }

                public String getTribeId() {
                    return tribeId;
                }

                public void setTribeId(String tribeId) {
                    this.tribeId = tribeId;
                }

                /**
                 * Returns the stored String id; matching it against CharacterBean createUserId
                 * needs equals, since the two are separate String fields.
                 */
                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public Object getUserName() {
                    return userName;
                }

                public void setUserName(Object userName) {
                    this.userName = userName;
                }
            }

            /**
             * The smallest nested bean, pairing a newsId with a tribeId beside the shared
             * bookkeeping fields; it carries no titles or counts, so displaying the news needs
             * data from elsewhere.
             */
            public static class TribeNewsRelationsLsitBean {
                private String id;
                private long createDate;
                private int isDrop;
                private long updateDate;
                private long version;
                private String newsId;
                private String tribeId;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public int getIsDrop() {
                    return isDrop;
                }

                public void setIsDrop(int isDrop) {
                    this.isDrop = isDrop;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                /**
                 * Returns the stored id String or null; the bean keeps no object behind it, so
                 * this string is the only handle to the linked news.
                 */
                public String getNewsId() {
                    return newsId;
                }

                public void setNewsId(String newsId) {
                    this.newsId = newsId;
                }

                public String getTribeId() {
                    return tribeId;
                }

                public void setTribeId(String tribeId) {
                    this.tribeId = tribeId;
                }
            }
        }

        /**
         * A news-shaped entry whose field names and types match FirstCarouselBean and
         * DynamicBusinessBean exactly; all four activity fields are Objects here, and
         * activityUserRelationList is a wildcard list.
         */
        public static class ProfessionalFocusBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            /**
             * The first title is a String and the second title an Object, the same split as the
             * cover titles in MechanismBean, so the two title fields are read in different ways.
             */
            private String newsFirstTitel;
            private Object newsSecondTitel;
            private Object newsSummary;
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            /**
             * A long here, so an unset bean reads 0; the matching field in MechanismBean,
             * ProjectBean and InterestingBean is an Object instead.
             */
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            /**
             * All four activity fields in this bean are Objects, unlike ConclaveBean and the salon
             * beans, which store activityDatetime as a long and activityAddress as a String.
             */
            private Object activityDatetime;
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            /**
             * An Object here, so a caller comparing it with a CharacterBean id must first check it
             * is a String.
             */
            private Object tribeId;
            /**
             * A wildcard list, so elements come back typed as Object and nothing but null can be
             * added through the returned reference without a cast.
             */
            private List<?> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            public Object getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(Object newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            /**
             * Returns the raw long with no conversion to a date type; 0 means either never set or
             * a stored 0.
             */
            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public Object getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(Object activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public Object getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(Object activityAddress) {
                this.activityAddress = activityAddress;
            }

            /**
             * Returns an Object that may be a Number, a String or null, so any time arithmetic
             * needs an instanceof test and a conversion first.
             */
            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }


            /**
             * Returns the list typed as a wildcard list, so a caller expecting
             * ActivityUserRelationListBean entries must cast each element, and the cast fails at
             * run time if the stored elements are of another type.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            /**
             * Accepts a list of any element type, for example a List of String, since the
             * parameter is a wildcard; nothing checks what the list holds.
             */
            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }

        /**
         * Same field names and types as ProfessionalFocusBean and DynamicBusinessBean, but a
         * separate class, so a FirstCarouselBean cannot be stored in either of those lists without
         * copying every field.
         */
        public static class FirstCarouselBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            private String newsFirstTitel;
            private Object newsSecondTitel;
            private Object newsSummary;
            /**
             * A String stored and returned as given; nothing here checks its form or whether it is
             * empty.
             */
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            /**
             * Both releaseDatetime and newsDatetime are separate longs with no ordering rule, so
             * either may be the larger.
             */
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            private Object activityDatetime;
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            private Object tribeId;
            /**
             * The wildcard typing means a reader gets Object elements; code shared with
             * SalonPreviewBean, whose list is typed, needs casts here.
             */
            private List<?> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            public Object getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(Object newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            /**
             * Returns the long as stored; since it is a primitive, a missing value shows as 0
             * rather than null.
             */
            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public Object getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(Object activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public Object getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(Object activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            /**
             * Returns the status text unchanged; an unset bean returns null, so a switch on it
             * throws unless guarded first.
             */
            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }


            /**
             * Returns the stored wildcard list itself, so removing elements from it changes this
             * bean's contents.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }

        /**
         * Field names match MechanismBean and InterestingBean, with enclosure typed as a String
         * here, so code reading enclosure as text works unchanged for this bean and for
         * InterestingBean, but not for MechanismBean.
         */
        public static class ProjectBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private String updateUserId;
            private String updateUserName;
            private String newsType;
            private String coverFirstTitel;
            private Object coverSecondTitel;
            private long coverDatetime;
            private int chatCount;
            private int readCount;
            private String coverSummary;
            private String coverLogo;
            private String coverPicture;
            private String coverContent;
            private Object coverLink;
            private String coverStatus;
            private String memo;
            private Object isTop;
            /**
             * An Object, matching the other cover-style beans, while the news-shaped beans use a
             * long for the same name.
             */
            private Object releaseDatetime;
            private String contacts;
            private String telephone;
            private String email;
            /**
             * A String here, which lets callers use String methods directly after a null check,
             * unlike the Object-typed enclosure in MechanismBean.
             */
            private String enclosure;
            private String measure;
            private String minType;
            private String duties;
            private String property;
            private String volume;
            private String region;
            private String company;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(String updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getCoverFirstTitel() {
                return coverFirstTitel;
            }

            public void setCoverFirstTitel(String coverFirstTitel) {
                this.coverFirstTitel = coverFirstTitel;
            }

            /**
             * Returns an Object, so a caller must test its type before use, even though the first
             * title beside it is a String.
             */
            public Object getCoverSecondTitel() {
                return coverSecondTitel;
            }

            public void setCoverSecondTitel(Object coverSecondTitel) {
                this.coverSecondTitel = coverSecondTitel;
            }

            public long getCoverDatetime() {
                return coverDatetime;
            }

            public void setCoverDatetime(long coverDatetime) {
                this.coverDatetime = coverDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getCoverSummary() {
                return coverSummary;
            }

            public void setCoverSummary(String coverSummary) {
                this.coverSummary = coverSummary;
            }

            public String getCoverLogo() {
                return coverLogo;
            }

            public void setCoverLogo(String coverLogo) {
                this.coverLogo = coverLogo;
            }

            public String getCoverPicture() {
                return coverPicture;
            }

            public void setCoverPicture(String coverPicture) {
                this.coverPicture = coverPicture;
            }

            public String getCoverContent() {
                return coverContent;
            }

            public void setCoverContent(String coverContent) {
                this.coverContent = coverContent;
            }

            public Object getCoverLink() {
                return coverLink;
            }

            public void setCoverLink(Object coverLink) {
                this.coverLink = coverLink;
            }

            public String getCoverStatus() {
                return coverStatus;
            }

            public void setCoverStatus(String coverStatus) {
                this.coverStatus = coverStatus;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            /**
             * Returns an Object; to compare it with a long from a news-shaped bean, a caller must
             * first check it is a Number and call longValue on it.
             */
            public Object getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(Object releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Returns the stored String or null; unlike MechanismBean's getter of the same name it
             * needs no cast.
             */
            public String getEnclosure() {
                return enclosure;
            }

            public void setEnclosure(String enclosure) {
                this.enclosure = enclosure;
            }

            public String getMeasure() {
                return measure;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }

            public String getMinType() {
                return minType;
            }

            public void setMinType(String minType) {
                this.minType = minType;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Shares every field name and type with ProfessionalFocusBean and FirstCarouselBean, so
         * the same reading code fits all three after the type is changed, though no common
         * supertype or interface links them here.
         */
        public static class DynamicBusinessBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            private String newsFirstTitel;
            private Object newsSecondTitel;
            /**
             * An Object here, while ConclaveBean and the salon beans type newsSummary as a String,
             * so text operations need a type test in this bean.
             */
            private Object newsSummary;
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            /**
             * A primitive long, defaulting to 0 when never set, the same as newsDatetime below.
             */
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            private Object activityDatetime;
            private Object activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            private Object tribeId;
            /**
             * Wildcard-typed like the first two news-shaped beans, so element type information is
             * not kept in the field's type.
             */
            private List<?> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            /**
             * Returns an Object; a caller expecting text should check instanceof String before
             * casting.
             */
            public Object getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(Object newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            /**
             * Returns an Object; null means never set, and any other value must be type-tested
             * before use as a time.
             */
            public Object getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(Object activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public Object getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(Object activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }


            /**
             * Returns the wildcard list as stored, so a caller reading it gets Object elements and
             * must cast each one.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }

        /**
         * News-shaped like DynamicBusinessBean, but newsSummary and activityAddress are Strings
         * and activityDatetime is a long, while the begin and end activity fields stay Objects and
         * the user relation list stays a wildcard list.
         */
        public static class ConclaveBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            private String newsFirstTitel;
            private Object newsSecondTitel;
            /**
             * A String here, so a caller can use String methods directly after a null check,
             * unlike the Object-typed newsSummary of the first three news-shaped beans.
             */
            private String newsSummary;
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            /**
             * A long here, defaulting to 0, while activityBeginDatetime and activityEndDatetime
             * two lines below remain Objects, so the three activity times are read three different
             * ways across this bean.
             */
            private long activityDatetime;
            /**
             * A String address, null when unset; nothing checks whether it is empty.
             */
            private String activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            private Object tribeId;
            /**
             * Left as a wildcard list here although SalonPreviewBean, with otherwise the same
             * field types, types the same field.
             */
            private List<?> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            public String getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(String newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            /**
             * Returns the raw long; 0 means never set or a stored 0, and no conversion to a date
             * object is done here.
             */
            public long getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(long activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            /**
             * Returns the stored String, or null if setActivityAddress was never called.
             */
            public String getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(String activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }


            /**
             * Wildcard typing means elements read back as Object; code shared with
             * SalonPreviewBean cannot reuse its typed loop without a cast.
             */
            public List<?> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            public void setActivityUserRelationList(List<?> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }
        }

        /**
         * Same field names as MechanismBean and ProjectBean, with company declared before region;
         * field order changes nothing, and enclosure is a String here as in ProjectBean.
         */
        public static class InterestingBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private String updateUserId;
            private String updateUserName;
            private String newsType;
            private String coverFirstTitel;
            private Object coverSecondTitel;
            /**
             * A long defaulting to 0, distinct from releaseDatetime, which this bean stores as an
             * Object.
             */
            private long coverDatetime;
            private int chatCount;
            private int readCount;
            private String coverSummary;
            private String coverLogo;
            private String coverPicture;
            private String coverContent;
            private Object coverLink;
            private String coverStatus;
            private String memo;
            private Object isTop;
            private Object releaseDatetime;
            private String contacts;
            private String telephone;
            private String email;
            /**
             * A String, so this bean and ProjectBean agree on the enclosure type while
             * MechanismBean does not.
             */
            private String enclosure;
            private String measure;
            private String minType;
            private String duties;
            private String property;
            private String volume;
            /**
             * Declared before region, reversing the order used in MechanismBean and ProjectBean;
             * only reading order is affected.
             */
            private String company;
            private String region;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public String getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(String updateUserId) {
                this.updateUserId = updateUserId;
            }

            public String getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(String updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getCoverFirstTitel() {
                return coverFirstTitel;
            }

            public void setCoverFirstTitel(String coverFirstTitel) {
                this.coverFirstTitel = coverFirstTitel;
            }

            public Object getCoverSecondTitel() {
                return coverSecondTitel;
            }

            public void setCoverSecondTitel(Object coverSecondTitel) {
                this.coverSecondTitel = coverSecondTitel;
            }

            public long getCoverDatetime() {
                return coverDatetime;
            }

            public void setCoverDatetime(long coverDatetime) {
                this.coverDatetime = coverDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getCoverSummary() {
                return coverSummary;
            }

            public void setCoverSummary(String coverSummary) {
                this.coverSummary = coverSummary;
            }

            public String getCoverLogo() {
                return coverLogo;
            }

            public void setCoverLogo(String coverLogo) {
                this.coverLogo = coverLogo;
            }

            public String getCoverPicture() {
                return coverPicture;
            }

            public void setCoverPicture(String coverPicture) {
                this.coverPicture = coverPicture;
            }

            public String getCoverContent() {
                return coverContent;
            }

            public void setCoverContent(String coverContent) {
                this.coverContent = coverContent;
            }

            /**
             * Returns an Object; a caller opening a link from it must first confirm it is a
             * String.
             */
            public Object getCoverLink() {
                return coverLink;
            }

            public void setCoverLink(Object coverLink) {
                this.coverLink = coverLink;
            }

            public String getCoverStatus() {
                return coverStatus;
            }

            public void setCoverStatus(String coverStatus) {
                this.coverStatus = coverStatus;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(Object releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Returns the stored String or null, with no check on its content or form.
             */
            public String getEnclosure() {
                return enclosure;
            }

            public void setEnclosure(String enclosure) {
                this.enclosure = enclosure;
            }

            public String getMeasure() {
                return measure;
            }

            public void setMeasure(String measure) {
                this.measure = measure;
            }

            public String getMinType() {
                return minType;
            }

            public void setMinType(String minType) {
                this.minType = minType;
            }

            public String getDuties() {
                return duties;
            }

            public void setDuties(String duties) {
                this.duties = duties;
            }

            public String getProperty() {
                return property;
            }

            public void setProperty(String property) {
                this.property = property;
            }

            public String getVolume() {
                return volume;
            }

            public void setVolume(String volume) {
                this.volume = volume;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            /**
             * Accessors here follow the field order, so getCompany comes before getRegion, unlike
             * the two similar beans.
             */
            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Same field types as ConclaveBean except that its user relation list is typed to the
         * nested ActivityUserRelationListBean, so elements read back with their own getters and no
         * cast.
         */
        public static class SalonPreviewBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            private String newsFirstTitel;
            private Object newsSecondTitel;
            /**
             * A String summary, stored and returned unchanged; null when never set.
             */
            private String newsSummary;
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            /**
             * Primitive long with a 0 default, while the begin and end activity fields stay
             * Objects.
             */
            private long activityDatetime;
            private String activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            private Object tribeId;
            /**
             * The typed list means a caller iterating it gets ActivityUserRelationListBean
             * elements directly; null until set.
             */
            private List<ActivityUserRelationListBean> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            /**
             * Returns the stored String, or null when never set.
             */
            public String getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(String newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            /**
             * Returns the long as stored; an unset bean reads 0.
             */
            public long getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(long activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public String getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(String activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }

            /**
             * Returns the typed list itself, so a caller can read each participant's getters with
             * no cast, and edits to the list change this bean.
             */
            public List<ActivityUserRelationListBean> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            /**
             * Takes only a list of ActivityUserRelationListBean, so a list of the SalonEssenceBean
             * variant, ActivityUserRelationListBeanX, is rejected at compile time despite
             * identical fields.
             */
            public void setActivityUserRelationList(List<ActivityUserRelationListBean> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }

            /**
             * One participant record: bookkeeping fields, a mobile string, a news id, a channel
             * string, a participation time and user id and name; every field is typed concretely,
             * with no Object fields.
             */
            public static class ActivityUserRelationListBean {
                private String id;
                private long createDate;
                private int isDrop;
                private long updateDate;
                private long version;
                /**
                 * A String stored as given, with no format or length check.
                 */
                private String mobile;
                private String newsId;
                private String participateChannel;
                /**
                 * A long with a 0 default; nothing compares it with the parent bean's activity
                 * times.
                 */
                private long participateDatetime;
                private String userId;
                private String userName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public int getIsDrop() {
                    return isDrop;
                }

                public void setIsDrop(int isDrop) {
                    this.isDrop = isDrop;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNewsId() {
                    return newsId;
                }

                public void setNewsId(String newsId) {
                    this.newsId = newsId;
                }

                /**
                 * Returns the channel String unchanged, or null if never set; compare it with
                 * equals, not ==.
                 */
                public String getParticipateChannel() {
                    return participateChannel;
                }

                public void setParticipateChannel(String participateChannel) {
                    this.participateChannel = participateChannel;
                }

                /**
                 * Returns the raw long; a record whose setter was never called reports 0.
                 */
                public long getParticipateDatetime() {
                    return participateDatetime;
                }

                public void setParticipateDatetime(long participateDatetime) {
                    this.participateDatetime = participateDatetime;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Returns the stored String; it is not derived from userId, so the two may
                 * disagree.
                 */
                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
        }

        /**
         * Mirrors VoteBean field for field except three types: updateDate is an Object instead of
         * a long, isTop is a String instead of an Object, and voteSelectDetailsList is a wildcard
         * list instead of a typed option list.
         */
        public static class RankingBean {
            private String id;
            private long createDate;
            private int isDrop;
            /**
             * An Object here, so an unset ranking bean reads null, while in VoteBean the same name
             * reads 0 when unset.
             */
            private Object updateDate;
            private long version;
            private String createUserId;
            private Object createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String voteType;
            private String voteContent;
            /**
             * An int with no relation enforced to the size of voteSelectDetailsList, as in
             * VoteBean.
             */
            private int optionalNum;
            private int readCount;
            private String voteFirstTitle;
            /**
             * An int, like the same-named field in VoteBean, while voteFirstTitle is a String.
             */
            private int voteSecondTitle;
            private Object voteDesc;
            private String votePeriods;
            private long voteBeginDatetime;
            private long voteEndDatetime;
            private String selectType;
            private long publishDatetime;
            private long releaseDatetime;
            private String voteStatus;
            private Object memo;
            /**
             * A String here, so a check on it can use equals directly after a null guard, unlike
             * VoteBean's Object-typed isTop.
             */
            private String isTop;
            /**
             * A wildcard list, so entries read back as Object; casting them to
             * VoteSelectDetailsListBean succeeds only if that is what was stored.
             */
            private List<?> voteSelectDetailsList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            /**
             * Returns an Object; a caller expecting a number must test instanceof Number and call
             * longValue, unlike VoteBean's getter of the same name, which returns a long.
             */
            public Object getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Object updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public Object getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(Object createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getVoteType() {
                return voteType;
            }

            public void setVoteType(String voteType) {
                this.voteType = voteType;
            }

            public String getVoteContent() {
                return voteContent;
            }

            public void setVoteContent(String voteContent) {
                this.voteContent = voteContent;
            }

            public int getOptionalNum() {
                return optionalNum;
            }

            public void setOptionalNum(int optionalNum) {
                this.optionalNum = optionalNum;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public String getVoteFirstTitle() {
                return voteFirstTitle;
            }

            public void setVoteFirstTitle(String voteFirstTitle) {
                this.voteFirstTitle = voteFirstTitle;
            }

            /**
             * Returns the stored int; displaying it as text needs a conversion such as
             * String.valueOf.
             */
            public int getVoteSecondTitle() {
                return voteSecondTitle;
            }

            public void setVoteSecondTitle(int voteSecondTitle) {
                this.voteSecondTitle = voteSecondTitle;
            }

            public Object getVoteDesc() {
                return voteDesc;
            }

            public void setVoteDesc(Object voteDesc) {
                this.voteDesc = voteDesc;
            }

            public String getVotePeriods() {
                return votePeriods;
            }

            public void setVotePeriods(String votePeriods) {
                this.votePeriods = votePeriods;
            }

            /**
             * Begin and end are stored as separate longs with no check that begin comes first.
             */
            public long getVoteBeginDatetime() {
                return voteBeginDatetime;
            }

            public void setVoteBeginDatetime(long voteBeginDatetime) {
                this.voteBeginDatetime = voteBeginDatetime;
            }

            public long getVoteEndDatetime() {
                return voteEndDatetime;
            }

            public void setVoteEndDatetime(long voteEndDatetime) {
                this.voteEndDatetime = voteEndDatetime;
            }

            public String getSelectType() {
                return selectType;
            }

            public void setSelectType(String selectType) {
                this.selectType = selectType;
            }

            public long getPublishDatetime() {
                return publishDatetime;
            }

            public void setPublishDatetime(long publishDatetime) {
                this.publishDatetime = publishDatetime;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public String getVoteStatus() {
                return voteStatus;
            }

            public void setVoteStatus(String voteStatus) {
                this.voteStatus = voteStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            /**
             * Returns a String or null; compare with the literal first, as in "1".equals(value),
             * so a null result does not throw.
             */
            public String getIsTop() {
                return isTop;
            }

            public void setIsTop(String isTop) {
                this.isTop = isTop;
            }

            /**
             * Returns the wildcard list as stored, so any element must be cast before its getters
             * can be called.
             */
            public List<?> getVoteSelectDetailsList() {
                return voteSelectDetailsList;
            }

            /**
             * Accepts a list of any element type, so code copying options from a VoteBean can pass
             * its typed list here unchanged.
             */
            public void setVoteSelectDetailsList(List<?> voteSelectDetailsList) {
                this.voteSelectDetailsList = voteSelectDetailsList;
            }
        }

        /**
         * Same field types as SalonPreviewBean, with its user relation list typed to the nested
         * ActivityUserRelationListBeanX; the two nested participant classes have identical fields
         * but are separate types.
         */
        public static class SalonEssenceBean {
            private String id;
            private long createDate;
            private int isDrop;
            private long updateDate;
            private long version;
            private String createUserId;
            private String createUserName;
            private Object updateUserId;
            private Object updateUserName;
            private String newsType;
            private String newsFirstTitel;
            private Object newsSecondTitel;
            /**
             * A String summary, as in ConclaveBean and SalonPreviewBean; null when never set.
             */
            private String newsSummary;
            private String newsLogo;
            private String newsContent;
            private Object newsAuthor;
            private Object newsLink;
            private long releaseDatetime;
            private long newsDatetime;
            private int chatCount;
            private int readCount;
            /**
             * A long with a 0 default, while activityBeginDatetime and activityEndDatetime remain
             * Objects.
             */
            private long activityDatetime;
            private String activityAddress;
            private Object activityBeginDatetime;
            private Object activityEndDatetime;
            private String newsStatus;
            private Object memo;
            private Object isTop;
            private Object tribeId;
            /**
             * Typed to ActivityUserRelationListBeanX, so elements read back without casts, but
             * this list cannot be passed to SalonPreviewBean's setter.
             */
            private List<ActivityUserRelationListBeanX> activityUserRelationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getIsDrop() {
                return isDrop;
            }

            public void setIsDrop(int isDrop) {
                this.isDrop = isDrop;
            }

            public long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(long updateDate) {
                this.updateDate = updateDate;
            }

            public long getVersion() {
                return version;
            }

            public void setVersion(long version) {
                this.version = version;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public Object getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(Object updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getUpdateUserName() {
                return updateUserName;
            }

            public void setUpdateUserName(Object updateUserName) {
                this.updateUserName = updateUserName;
            }

            public String getNewsType() {
                return newsType;
            }

            public void setNewsType(String newsType) {
                this.newsType = newsType;
            }

            public String getNewsFirstTitel() {
                return newsFirstTitel;
            }

            public void setNewsFirstTitel(String newsFirstTitel) {
                this.newsFirstTitel = newsFirstTitel;
            }

            public Object getNewsSecondTitel() {
                return newsSecondTitel;
            }

            public void setNewsSecondTitel(Object newsSecondTitel) {
                this.newsSecondTitel = newsSecondTitel;
            }

            /**
             * Returns the stored String unchanged, or null when never set.
             */
            public String getNewsSummary() {
                return newsSummary;
            }

            public void setNewsSummary(String newsSummary) {
                this.newsSummary = newsSummary;
            }

            public String getNewsLogo() {
                return newsLogo;
            }

            public void setNewsLogo(String newsLogo) {
                this.newsLogo = newsLogo;
            }

            public String getNewsContent() {
                return newsContent;
            }

            public void setNewsContent(String newsContent) {
                this.newsContent = newsContent;
            }

            public Object getNewsAuthor() {
                return newsAuthor;
            }

            public void setNewsAuthor(Object newsAuthor) {
                this.newsAuthor = newsAuthor;
            }

            public Object getNewsLink() {
                return newsLink;
            }

            public void setNewsLink(Object newsLink) {
                this.newsLink = newsLink;
            }

            public long getReleaseDatetime() {
                return releaseDatetime;
            }

            public void setReleaseDatetime(long releaseDatetime) {
                this.releaseDatetime = releaseDatetime;
            }

            public long getNewsDatetime() {
                return newsDatetime;
            }

            public void setNewsDatetime(long newsDatetime) {
                this.newsDatetime = newsDatetime;
            }

            public int getChatCount() {
                return chatCount;
            }

            public void setChatCount(int chatCount) {
                this.chatCount = chatCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            /**
             * Returns the raw long; an unset bean reads 0.
             */
            public long getActivityDatetime() {
                return activityDatetime;
            }

            public void setActivityDatetime(long activityDatetime) {
                this.activityDatetime = activityDatetime;
            }

            public String getActivityAddress() {
                return activityAddress;
            }

            public void setActivityAddress(String activityAddress) {
                this.activityAddress = activityAddress;
            }

            public Object getActivityBeginDatetime() {
                return activityBeginDatetime;
            }

            public void setActivityBeginDatetime(Object activityBeginDatetime) {
                this.activityBeginDatetime = activityBeginDatetime;
            }

            public Object getActivityEndDatetime() {
                return activityEndDatetime;
            }

            public void setActivityEndDatetime(Object activityEndDatetime) {
                this.activityEndDatetime = activityEndDatetime;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public void setNewsStatus(String newsStatus) {
                this.newsStatus = newsStatus;
            }

            public Object getMemo() {
                return memo;
            }

            public void setMemo(Object memo) {
                this.memo = memo;
            }

            public Object getIsTop() {
                return isTop;
            }

            public void setIsTop(Object isTop) {
                this.isTop = isTop;
            }

            public Object getTribeId() {
                return tribeId;
            }

            public void setTribeId(Object tribeId) {
                this.tribeId = tribeId;
            }

            /**
             * Returns the typed list itself, so edits made through it change this bean's
             * participants directly.
             */
            public List<ActivityUserRelationListBeanX> getActivityUserRelationList() {
                return activityUserRelationList;
            }

            /**
             * Takes only a list of ActivityUserRelationListBeanX; a list of the SalonPreviewBean
             * variant is rejected at compile time even though the fields match one for one.
             */
            public void setActivityUserRelationList(List<ActivityUserRelationListBeanX> activityUserRelationList) {
                this.activityUserRelationList = activityUserRelationList;
            }

            /**
             * Field for field the same as ActivityUserRelationListBean in SalonPreviewBean, but a
             * separate class, so converting between them means copying each of the eleven fields
             * by hand.
             */
            public static class ActivityUserRelationListBeanX {
                private String id;
                private long createDate;
                private int isDrop;
                private long updateDate;
                private long version;
                private String mobile;
                private String newsId;
                private String participateChannel;
                /**
                 * A long defaulting to 0; no check ties it to the parent's activityDatetime.
                 */
                private long participateDatetime;
                private String userId;
                private String userName;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public void setCreateDate(long createDate) {
                    this.createDate = createDate;
                }

                public int getIsDrop() {
                    return isDrop;
                }

                public void setIsDrop(int isDrop) {
                    this.isDrop = isDrop;
                }

                public long getUpdateDate() {
                    return updateDate;
                }

                public void setUpdateDate(long updateDate) {
                    this.updateDate = updateDate;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getNewsId() {
                    return newsId;
                }

                public void setNewsId(String newsId) {
                    this.newsId = newsId;
                }

                /**
                 * Returns the stored String, or null if never set; text comparisons need equals.
                 */
                public String getParticipateChannel() {
                    return participateChannel;
                }

                public void setParticipateChannel(String participateChannel) {
                    this.participateChannel = participateChannel;
                }

                public long getParticipateDatetime() {
                    return participateDatetime;
                }

                public void setParticipateDatetime(long participateDatetime) {
                    this.participateDatetime = participateDatetime;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                /**
                 * Returns the user name String exactly as set, with no link to userId and no
                 * fallback when null.
                 */
                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
        }
    }
}
