{"version": 1, "package": "com.ixtevia.mp4downloadfree", "message": "", "link": "", "tube": 1,
 "data": [
  {"icon": "", "link": "http://www.vimeo.com/channels/staffpicks", "name": "Vimeo"},
  {"icon": "", "link": "http://www.dailymotion.com/video/x7tgad0", "name": "Dailymotion"},
  {"icon": "", "link": "https://www.facebook.com/watch", "name": "Facebook"},
  {"icon": "", "link": "http://www.metacafe.com/", "name": "Metacafe"}
 ]}
