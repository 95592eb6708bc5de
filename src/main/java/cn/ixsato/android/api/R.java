package cn.ixsato.android.api;

public final class R {
	public static final class drawable {
		public static final int ic_launcher = 0x7f0200e5;
	}
	public static final class id {
		public static final int download_size = 0x7f070323;
	}
	public static final class layout {
		public static final int download_apk_layout = 0x7f030078;
	}
	public static final class string {
		public static final int app_name_elybread = 0x7f080006;
		public static final int app_name_flyhorses = 0x7f080007;
		public static final int app_name_touchbread = 0x7f080008;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
	}
}
