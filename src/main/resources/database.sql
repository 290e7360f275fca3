CREATE TABLE main_category (
    main_id INTEGER PRIMARY KEY,
    main_manual_id INTEGER,
    main_title TEXT,
    main_description TEXT,
    main_image TEXT,
    main_icon TEXT,
    main_header TEXT
);
CREATE TABLE sub_category (
    sub_id INTEGER PRIMARY KEY,
    sub_manual_id INTEGER,
    main_id INTEGER,
    sub_title TEXT,
    sub_description TEXT,
    sub_image TEXT,
    sub_icon TEXT,
    sub_header TEXT
);
CREATE TABLE final_data (
    final_id INTEGER PRIMARY KEY,
    final_manual_id INTEGER,
    main_id INTEGER,
    sub_id INTEGER,
    final_title TEXT,
    final_header TEXT,
    final_image TEXT,
    final_description TEXT,
    final_demo TEXT,
    final_extra TEXT,
    final_data TEXT,
    final_status TEXT,
    favorite TEXT DEFAULT '0'
);
CREATE TABLE more_apps (
    app_id INTEGER PRIMARY KEY,
    app_package TEXT,
    app_name TEXT,
    app_icon_url TEXT,
    app_image TEXT,
    app_link TEXT,
    app_description TEXT,
    app_type TEXT
);
CREATE TABLE settings (
    developer_name TEXT,
    more_apps_mode TEXT,
    facebook_page TEXT,
    admob_native_id TEXT,
    fb_native_id TEXT,
    admob_enabled TEXT,
    facebook_enabled TEXT,
    startapp_enabled TEXT,
    ad_config TEXT,
    ad_interval TEXT,
    breaking_news TEXT,
    database_version TEXT
);
