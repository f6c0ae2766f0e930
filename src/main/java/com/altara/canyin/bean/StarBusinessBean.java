/*
 * Holds one starred merchant record with the same String fields as BusinessBean plus tel, each
 * behind a getter and setter that store and return the value unchanged. The two classes share no
 * parent or code, so a field added or renamed in one has to be repeated in the other by hand.
 * storeType is declared after all the accessors, which Java allows because a field is visible
 * throughout its class body. Nothing is validated or defaulted, so any unset field reads as null.
 */
package com.altara.canyin.bean;

/**
 * 用来接收加星商家的实体类
 *
 */
public class StarBusinessBean {
		/**
		 * Kept apart from bus_id, with no rule here that links or compares the two.
		 */
		private String id;
		/**
		 * A second identifier with its own accessors, independent of id.
		 */
		private String bus_id;
		//商家名字
		private String bname;
		//区域代码regionCode
		private String regionCode;
		//地址
		private String address;
		//店长手机号
		private String contact;
		//手机号
		private String tel;
		/**
		 * Free text with no fixed set of values; the setter stores whatever it is given.
		 */
		private String source;
		//合同开始时间
		private String contractbegintime;
		//合同结束时间
		private String contractendtime;
		//操作时间
		private String operattime;
		//经营时间
		private String timecondition;
		//营业执照
		private String icregno;
		//法人名字
		private String corporationname;
		//法人证件类型
		private String corporationidtype;
		//法人证件号
		private String corporationidno;
		//省市
		private String provinces;
		//封面
		private String coverPic;
		//logo
		private String logo;
		//存储相对应的购物中心的id
		private String shoppingMallId;
		//存储相对应的购物中心的名字
		private String shoppingMallName;
		//所在楼层
		private String floor;
		//几楼
		private String floorno;
		//人均消费
		private String paverage;
		//推荐理由
		private String recommend;
		//是否加星
		private String is_Star;
		//后台密码
		private String password;
		//后台用户名
		private String account;
		//创建时间
		private String creatTime;
		//创建此条信息的用户
		private String creatUser;
		//是否审核通过
		private String reviewStatus;
		//是否删除
		private String is_del;
		//商家介绍
		private String des;
		/**
		 * Independent of paverage; neither value is derived from the other in this class.
		 */
		private String avg;
		
		/**
		 * Every accessor touches only its own field, so none has side effects and no call order is
		 * required.
		 */
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getBus_id() {
			return bus_id;
		}
		public void setBus_id(String bus_id) {
			this.bus_id = bus_id;
		}
		public String getBname() {
			return bname;
		}
		public void setBname(String bname) {
			this.bname = bname;
		}
		public String getRegionCode() {
			return regionCode;
		}
		public void setRegionCode(String regionCode) {
			this.regionCode = regionCode;
		}
		/**
		 * Reads and writes storeType, which is declared at the bottom of the class; this compiles
		 * because a field can be used anywhere in its class body.
		 */
		public String getStoreType() {
			return storeType;
		}
		public void setStoreType(String storeType) {
			this.storeType = storeType;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		/**
		 * contact and tel are two separate phone fields with their own accessors; setting one
		 * never copies a value into the other.
		 */
		public String getContact() {
			return contact;
		}
		public void setContact(String contact) {
			this.contact = contact;
		}
		public String getTel() {
			return tel;
		}
		public void setTel(String tel) {
			this.tel = tel;
		}
		public String getSource() {
			return source;
		}
		public void setSource(String source) {
			this.source = source;
		}
		/**
		 * Contract times stay as strings: there is no parsing and no check that begin comes before
		 * end.
		 */
		public String getContractbegintime() {
			return contractbegintime;
		}
		public void setContractbegintime(String contractbegintime) {
			this.contractbegintime = contractbegintime;
		}
		public String getContractendtime() {
			return contractendtime;
		}
		public void setContractendtime(String contractendtime) {
			this.contractendtime = contractendtime;
		}
		public String getOperattime() {
			return operattime;
		}
		public void setOperattime(String operattime) {
			this.operattime = operattime;
		}
		public String getTimecondition() {
			return timecondition;
		}
		public void setTimecondition(String timecondition) {
			this.timecondition = timecondition;
		}
		public String getIcregno() {
			return icregno;
		}
		public void setIcregno(String icregno) {
			this.icregno = icregno;
		}
		public String getCorporationname() {
			return corporationname;
		}
		public void setCorporationname(String corporationname) {
			this.corporationname = corporationname;
		}
		public String getCorporationidtype() {
			return corporationidtype;
		}
		public void setCorporationidtype(String corporationidtype) {
			this.corporationidtype = corporationidtype;
		}
		public String getCorporationidno() {
			return corporationidno;
		}
		public void setCorporationidno(String corporationidno) {
			this.corporationidno = corporationidno;
		}
		public String getProvinces() {
			return provinces;
		}
		public void setProvinces(String provinces) {
			this.provinces = provinces;
		}
		public String getCoverPic() {
			return coverPic;
		}
		public void setCoverPic(String coverPic) {
			this.coverPic = coverPic;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getShoppingMallId() {
			return shoppingMallId;
		}
		public void setShoppingMallId(String shoppingMallId) {
			this.shoppingMallId = shoppingMallId;
		}
		public String getShoppingMallName() {
			return shoppingMallName;
		}
		public void setShoppingMallName(String shoppingMallName) {
			this.shoppingMallName = shoppingMallName;
		}
		public String getFloor() {
			return floor;
		}
		public void setFloor(String floor) {
			this.floor = floor;
		}
		public String getFloorno() {
			return floorno;
		}
		public void setFloorno(String floorno) {
			this.floorno = floorno;
		}
		public String getPaverage() {
			return paverage;
		}
		public void setPaverage(String paverage) {
			this.paverage = paverage;
		}
		public String getRecommend() {
			return recommend;
		}
		public void setRecommend(String recommend) {
			this.recommend = recommend;
		}
		/**
		 * The star flag is text, not a boolean, so the meaning of each value is up to callers; the
		 * bean stores it as given.
		 */
		public String getIs_Star() {
			return is_Star;
		}
		public void setIs_Star(String is_Star) {
			this.is_Star = is_Star;
		}
		public String getPassword() {
			return password;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getCreatTime() {
			return creatTime;
		}
		public void setCreatTime(String creatTime) {
			this.creatTime = creatTime;
		}
		public String getCreatUser() {
			return creatUser;
		}
		public void setCreatUser(String creatUser) {
			this.creatUser = creatUser;
		}
		/**
		 * Review state is plain text, and no allowed values are enforced.
		 */
		public String getReviewStatus() {
			return reviewStatus;
		}
		public void setReviewStatus(String reviewStatus) {
			this.reviewStatus = reviewStatus;
		}
		/**
		 * Setting the delete flag changes only this field; the bean still returns every other
		 * value.
		 */
		public String getIs_del() {
			return is_del;
		}
		public void setIs_del(String is_del) {
			this.is_del = is_del;
		}
		public String getDes() {
			return des;
		}
		public void setDes(String des) {
			this.des = des;
		}
		public String getAvg() {
			return avg;
		}
		public void setAvg(String avg) {
			this.avg = avg;
		}
		//商家类型（附近页面）
		private String storeType;
}
